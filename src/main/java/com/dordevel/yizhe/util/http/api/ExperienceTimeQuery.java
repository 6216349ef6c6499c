/*
 * Describes a POST request to the patient experiencetime endpoint whose reply is mapped to
 * ExperiencetimeModel, with caching turned off.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.ExperiencetimeModel;

public class ExperienceTimeQuery extends BaseRequest<ExperiencetimeModel> {
  private static String url = "/patient/experiencetime";

  public String getApiUrl() {
    return url;
  }

  public Class<?> getModelClass() {
    return ExperiencetimeModel.class;
  }

  protected boolean isPost() {
    return true;
  }

  protected boolean needCache() {
    return false;
  }
}
