package com.tencent.a.b.f;

/**
 * Stand-in for the WeChat SDK under its obfuscated name: a payment request.
 */
public class a_2 extends com.tencent.a.b.d.a_2 {
}
