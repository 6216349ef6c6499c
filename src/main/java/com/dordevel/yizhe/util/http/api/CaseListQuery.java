/*
 * Describes a POST request to the case list endpoint, mapping its reply to CaseListModel and
 * opting out of caching through needCache.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.CaseListModel;

public class CaseListQuery extends BaseRequest<CaseListModel> {
  private static String url = "/case/case_list";

  public String getApiUrl() {
    return url;
  }

  public Class<?> getModelClass() {
    return CaseListModel.class;
  }

  protected boolean isPost() {
    return true;
  }

  protected boolean needCache() {
    return false;
  }
}
