/*
 * Describes a POST request to the norm list endpoint whose reply is mapped to
 * PatientIdexNormListModel, keeping the base class cache setting.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.PatientIdexNormListModel;

public class NormListQuery extends BaseRequest<PatientIdexNormListModel> {
  public String getApiUrl() {
    return "/norm/normList";
  }

  public Class<?> getModelClass() {
    return PatientIdexNormListModel.class;
  }

  protected boolean isPost() {
    return true;
  }
}
