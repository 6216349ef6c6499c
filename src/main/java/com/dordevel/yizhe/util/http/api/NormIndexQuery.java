/*
 * Describes a POST request to the norm index endpoint whose reply is mapped to NormNormIndexModel,
 * with the path kept in an instance field.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.NormNormIndexModel;

public class NormIndexQuery extends BaseRequest<NormNormIndexModel> {
  private String url = "/norm/normIndex";

  public String getApiUrl() {
    return this.url;
  }

  public Class<?> getModelClass() {
    return NormNormIndexModel.class;
  }

  protected boolean isPost() {
    return true;
  }
}
