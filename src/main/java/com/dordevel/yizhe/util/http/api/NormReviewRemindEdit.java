/*
 * Describes a POST request to the norm edit review remind endpoint, leaving the model class to the
 * base class.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

public class NormReviewRemindEdit extends BaseRequest<BaseModel> {
  public String getApiUrl() {
    return "/norm/editReviewRemind";
  }

  public Class<?> getModelClass() {
    return super.getModelClass();
  }

  protected boolean isPost() {
    return true;
  }
}
