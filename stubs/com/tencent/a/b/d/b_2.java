package com.tencent.a.b.d;

/**
 * Stand-in for the WeChat SDK under its obfuscated name: WeChat's answer to a request
 * (a = errCode, b = errStr, a() = the type of the request answered; 5 is a payment).
 */
public class b_2 {
	public int a;
	public String b;
	private final int type;

	public b_2(int type, int errCode, String errStr) {
		this.type = type;
		this.a = errCode;
		this.b = errStr;
	}

	public int a() {
		return type;
	}
}
