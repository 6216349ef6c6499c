package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's pay task under its obfuscated name: a(orderInfo) pays an order and
 * returns the result as "resultStatus={..};memo={..};result={..}". Alipay is a billing service
 * that is not here: every payment answers 6001, cancelled by the user, which the callers treat as
 * not paid. Only a test may make it answer another status (9000 paid), through answerPayments.
 */
public class b_2 {
	private static String answerStatus = "6001";

	public b_2(Activity activity) {
	}

	/** For tests: the status the next payments answer with. */
	public static void answerPayments(String resultStatus) {
		answerStatus = resultStatus;
	}

	public String a(String orderInfo) {
		String status = answerStatus;
		boolean paid = "9000".equals(status);
		return "resultStatus={" + status + "};memo={" + (paid ? "" : "用户取消") + "};result={"
				+ (paid ? orderInfo : "") + "}";
	}
}
