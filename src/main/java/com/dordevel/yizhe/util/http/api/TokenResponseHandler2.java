/*
 * Adapts async-http callbacks for HasMoreCodesRequest. Each failure overload and onSuccess
 * forwards to the request's own handler when one was supplied; otherwise it falls back to an
 * authorization-failed toast and a log line. Without a handler, a success counts only when the
 * body's ret equals 1, and only then does the request parse the body.
 */
package com.dordevel.yizhe.util.http.api;

import android.app.Activity;
import android.util.Log;

import com.dordevel.yizhe.widget.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class TokenResponseHandler2 extends JsonHttpResponseHandler {
	final HasMoreCodesRequest	request;
	private final Activity				activity;


	TokenResponseHandler2(HasMoreCodesRequest request, Activity activity) {
		super();
		this.request = request;
		this.activity = activity;
	}


	/**
	 * The toast is shown on the activity that was passed in at construction.
	 */
	private void showAuthFailed() {
		ToastUtil.showDefaultToast(activity, "授权失败");
		Log.e(HasMoreCodesRequest.TAG, "getToken() failed.");
	}


	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// A supplied handler takes over failure reporting completely, so in that case no toast
		// appears.
		if (request.handler != null) {
			request.handler.onFailure(statusCode, headers, responseString, throwable);
		}
		else {
			showAuthFailed();
		}
	}


	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		if (request.handler != null) {
			request.handler.onFailure(statusCode, headers, throwable, errorResponse);
		}
		else {
			showAuthFailed();
		}
	}


	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		if (request.handler != null) {
			request.handler.onFailure(statusCode, headers, throwable, errorResponse);
		}
		else {
			showAuthFailed();
		}
	}


	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.i(HasMoreCodesRequest.TAG, "onSuccess:" + response.toString());
		if (request.handler != null) {
			request.handler.onSuccess(statusCode, headers, response);
		}
		else {
			// A missing ret reads as 0, so both a body of {"ret":0} and a body with no ret end in
			// the auth-failed toast.
			final int ret = response.optInt("ret", 0);

			if (ret != 1) {
				Log.e(HasMoreCodesRequest.TAG, "openid or access_token or refresh_token is null");
				showAuthFailed();
			}
			else {
				request.parseResponse(response);
			}
		}
	}


	@Override
	public void onFinish() {
		// onFinish is not forwarded to a supplied handler; all it does is log.
		Log.i(HasMoreCodesRequest.TAG, "onFinish");
	}
}
