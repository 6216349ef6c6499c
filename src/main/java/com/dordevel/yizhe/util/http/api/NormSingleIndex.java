/*
 * Describes a POST request to the norm singleIndex endpoint whose reply is mapped to
 * PatientRecordAddDataListModel, keeping the base cache setting.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.PatientRecordAddDataListModel;

public class NormSingleIndex extends BaseRequest<PatientRecordAddDataListModel> {
  public String getApiUrl() {
    return "/norm/singleIndex";
  }

  public Class<?> getModelClass() {
    return PatientRecordAddDataListModel.class;
  }

  protected boolean isPost() {
    return true;
  }
}
