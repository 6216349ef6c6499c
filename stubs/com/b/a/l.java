package com.b.a;

import com.google.zxing.Result;

/**
 * zxing core's Result under its obfuscated name (a() = getText()). It hands on to the served
 * com.google.zxing.Result, which is final, so it wraps one.
 */
public final class l {
	private final Result result;

	public l(Result result) {
		this.result = result;
	}

	public String a() {
		return result.getText();
	}
}
