/*
 * Describes a POST request to the norm getReviewRecord endpoint whose reply is mapped to
 * PatientPhotoModel. It is the one request in this set whose needCache returns true.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.PatientPhotoModel;

public class ReviewRecordQuery extends BaseRequest<PatientPhotoModel> {
  private static String tag = ReviewRecordQuery.class.getSimpleName();

  private static String url = "/norm/getReviewRecord";

  public String getApiUrl() {
    return url;
  }

  public Class<?> getModelClass() {
    return PatientPhotoModel.class;
  }

  protected boolean isPost() {
    return true;
  }

  protected boolean needCache() {
    return true;
  }

  /**
   * Only stores the time parameter; it does not call reload.
   */
  public void setTime(String time) {
    this.mParams.put("time", time);
  }
}
