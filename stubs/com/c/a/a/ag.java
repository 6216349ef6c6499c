package com.c.a.a;

import com.loopj.android.http.RequestParams;

/**
 * Stand-in name: loopj android-async-http 1.4.6's RequestParams under the obfuscated name the
 * app's files use (com.c.a.a.ag). It hands every call on to the served library.
 * a = put; b = add in the library's naming, handed to put: for one value the request is the
 * same, and a params object that a request reuses (setTime, setQuery called again) keeps one
 * value per name.
 */
public class ag extends RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}

	public void a(String key, int value) {
		put(key, value);
	}

	public void b(String key, String value) {
		put(key, value);
	}
}
