/*
 * Describes a POST request to the norm graph data endpoint whose reply is mapped to
 * PatientGraphDataModel.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.PatientGraphDataModel;

public class NormGraphData extends BaseRequest<PatientGraphDataModel> {
  public String getApiUrl() {
    return "/norm/graphData";
  }

  public Class<?> getModelClass() {
    return PatientGraphDataModel.class;
  }

  protected boolean isPost() {
    return true;
  }
}
