/*
 * Describes a POST request to the datum record add endpoint, keeping its path in an instance field
 * instead of a static one.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.BaseModel;

public class DatumRecordAdd extends BaseRequest<BaseModel> {
  private String url = "/datum/recordadd";

  public String getApiUrl() {
    return this.url;
  }

  protected boolean isPost() {
    return true;
  }
}
