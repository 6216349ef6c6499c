package com.tencent.a.b.g;

import android.content.Intent;

/**
 * Stand-in for the WeChat SDK under its obfuscated name: the API object. b() is the WeChat
 * version installed, a(Intent, handler) hands an answer that arrived in an intent to the handler,
 * a(req) sends a request to WeChat.
 */
public interface a_2 {

	int b();

	boolean a(Intent intent, b_2 handler);

	boolean a(com.tencent.a.b.d.a_2 req);
}
