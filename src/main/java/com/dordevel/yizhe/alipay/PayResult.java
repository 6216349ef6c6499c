/*
 * Splits a payment result string on ";" and keeps the resultStatus and result values, each taken
 * from between its braces.
 */
package com.dordevel.yizhe.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 "resultStatus={..};memo={..};result={..}" 形式的返回串（memo 不用）。
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		// Null or empty input leaves both getters returning null.
		if (TextUtils.isEmpty(rawResult))
			return;
		for (String resultParam : rawResult.split(";")) {
			// resultStatus must be tested first because it also starts with "result" and would
			// otherwise be stored as result.
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = valueOf(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result")) {
				result = valueOf(resultParam, "result");
			}
		}
	}

	private String valueOf(String content, String key) {
		// Cuts from just after "key={" up to the last "}", so "resultStatus={x}" yields "x".
		String prefix = key + "={";
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
