/*
 * Describes a POST request to the order wxpay endpoint whose reply is mapped to WchatPayModel.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.util.http.model.WchatPayModel;

public class WxPayOrder extends BaseRequest<WchatPayModel> {
  public String getApiUrl() {
    return "/order/wxpay";
  }

  public Class<?> getModelClass() {
    return WchatPayModel.class;
  }

  protected boolean isPost() {
    return true;
  }
}
