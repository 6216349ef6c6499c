package com.c.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Stand-in name: loopj android-async-http 1.4.6's AsyncHttpClient under the obfuscated name the
 * app's files use (com.c.a.a.b_2). Each short name hands on to the library's method.
 */
public class b_2 extends AsyncHttpClient {

	public void a(int timeout) {
		setTimeout(timeout);
	}

	public void a(String header, String value) {
		addHeader(header, value);
	}

	public void a(String userAgent) {
		setUserAgent(userAgent);
	}

	public HttpClient a() {
		return getHttpClient();
	}

	public void a(SSLSocketFactory factory) {
		setSSLSocketFactory(factory);
	}

	public void a(boolean enabled) {
		setURLEncodingEnabled(enabled);
	}

	public RequestHandle a(String url, ag params, ResponseHandlerInterface handler) {
		return get(url, params, handler);
	}

	public RequestHandle a(Context context, String url, Header[] headers, ag params,
			ResponseHandlerInterface handler) {
		return get(context, url, headers, params, handler);
	}

	public RequestHandle a(Context context, String url, Header[] headers, ag params,
			String contentType, ResponseHandlerInterface handler) {
		return post(context, url, headers, params, contentType, handler);
	}
}
