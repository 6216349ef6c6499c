/*
 * Describes a POST request to the norm delete-added-index endpoint; its getModelClass only defers
 * to the base class choice.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

public class NormAddedIndexDelete extends BaseRequest<BaseModel> {
  public String getApiUrl() {
    return "/norm/delAddedIndex";
  }

  public Class<?> getModelClass() {
    return super.getModelClass();
  }

  protected boolean isPost() {
    return true;
  }
}
