package com.tencent.a.b.f;

/**
 * Stand-in for the WeChat SDK under its obfuscated name: a payment request (PayReq), holding the
 * order's payment parameters the app sets from the server's answer.
 */
public class a_2 extends com.tencent.a.b.d.a_2 {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
