package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's pay task under its obfuscated name: a(orderInfo) pays an order and
 * returns the result as "resultStatus={..};memo={..};result={..}". Alipay is a billing service
 * that is not here: every payment answers 6001, cancelled by the user, which the callers treat as
 * not paid.
 */
public class b_2 {
	public b_2(Activity activity) {
	}

	public String a(String orderInfo) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
