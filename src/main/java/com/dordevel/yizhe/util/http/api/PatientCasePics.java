/*
 * Describes a POST request for a case's pictures whose reply is mapped to PatientCaseShowModel.
 * setQuery only fills parameters, and refresh calls reload.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.PatientCaseShowModel;

public class PatientCasePics extends BaseRequest<PatientCaseShowModel> {
  private String url = "/case/pics";

  public String getApiUrl() {
    return this.url;
  }

  public Class<?> getModelClass() {
    return PatientCaseShowModel.class;
  }

  protected boolean isPost() {
    return true;
  }

  public void refresh() {
    reload();
  }

  /**
   * Stores type under "pid" and the page number as decimal text under "tp", so page 2 becomes "2".
   * Nothing is sent until refresh or another reload call.
   */
  public void setQuery(String type, int page) {
    this.mParams.put("pid", type);
    this.mParams.put("tp", new StringBuilder(String.valueOf(page)).toString());
  }
}
