package com.c.a.a;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

/**
 * Stand-in name: loopj android-async-http 1.4.6's BaseJsonHttpResponseHandler under the
 * obfuscated name the app's files use (com.c.a.a.k). a(Runnable) = postRunnable.
 */
public abstract class k<T> extends BaseJsonHttpResponseHandler<T> {

	public void a(Runnable runnable) {
		postRunnable(runnable);
	}
}
