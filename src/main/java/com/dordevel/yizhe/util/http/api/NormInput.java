/*
 * Describes a POST request to the norm input endpoint; its getModelClass override only returns
 * what the base class chooses.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

public class NormInput extends BaseRequest<BaseModel> {
  public String getApiUrl() {
    return "/norm/normInput";
  }

  public Class<?> getModelClass() {
    return super.getModelClass();
  }

  protected boolean isPost() {
    return true;
  }
}
