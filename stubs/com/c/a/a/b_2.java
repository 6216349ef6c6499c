/*
 * Exposes AsyncHttpClient under short names and gives each request a child of the shared HTTP
 * context.
 */
package com.c.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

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

	public RequestHandle a(String url, RequestParams params, ResponseHandlerInterface handler) {
		return get(url, params, handler);
	}

	public RequestHandle a(Context context, String url, Header[] headers, RequestParams params,
			ResponseHandlerInterface handler) {
		return get(context, url, headers, params, handler);
	}

	public RequestHandle a(Context context, String url, Header[] headers, RequestParams params,
			String contentType, ResponseHandlerInterface handler) {
		return post(context, url, headers, params, contentType, handler);
	}

	/**
	 * Each request runs in its own context over the client's shared one, which keeps the cookies.
	 * httpclient 4.5, standing in here for the platform's client, keeps the request's connection in
	 * the context, so in one shared context a request could read another's, already released, and
	 * fail with "Connection has been shut down".
	 */
	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
			String contentType, ResponseHandlerInterface responseHandler, Context context) {
		// The child reads the cookie store and any other attribute it lacks from its parent. The
		// library itself passes its shared context unchanged.
		return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler,
				context);
	}
}
