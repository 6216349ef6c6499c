/*
 * Describes a POST request to the norm getReviewRemind endpoint whose reply is mapped to
 * NormHaveMedicineRemindModel.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.NormHaveMedicineRemindModel;

public class ReviewRemindQuery extends BaseRequest<NormHaveMedicineRemindModel> {
  public String getApiUrl() {
    return "/norm/getReviewRemind";
  }

  public Class<?> getModelClass() {
    return NormHaveMedicineRemindModel.class;
  }

  protected boolean isPost() {
    return true;
  }
}
