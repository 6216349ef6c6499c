package com.tencent.a.b.d;

/**
 * Stand-in for the WeChat SDK under its obfuscated name: the base of a request to WeChat
 * (a = transaction, b = openId).
 */
public abstract class a_2 {
	public String a;
	public String b;
}
