/*
 * Turns the JSON reply to a RequestAuthenticationActivity submission into one onSubmitResult call.
 * Any nonzero ret and each of the three failure overloads go through reportFailure, which reports
 * false and then logs. onFinish only logs and changes no state.
 */
package com.dordevel.yizhe.mine;

import android.util.Log;

import com.dordevel.yizhe.util.http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class RequestAuthCheckHandler extends JsonResponseHandler {

	final RequestAuthenticationActivity activity;

	RequestAuthCheckHandler(final RequestAuthenticationActivity paramRequestAuthenticationActivity)
	{
		this.activity = paramRequestAuthenticationActivity;
	}

	private void reportFailure()
	{
		this.activity.onSubmitResult(false);
		Log.e(RequestAuthenticationActivity.TAG, "getToken() failed.");
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response)
	{
		// optInt falls back to 0, so a reply with no ret field counts as accepted, the same as an
		// explicit 0.
		int ret = response.optInt("ret", 0);
		if (ret != 0)
		{
			Log.e(RequestAuthenticationActivity.TAG, "openid or access_token or refresh_token is null");
			reportFailure();
		}else{
			this.activity.onSubmitResult(true);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
	{
		reportFailure();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse)
	{
		reportFailure();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
	{
		reportFailure();
	}

	@Override
	public void onFinish()
	{
		Log.i(RequestAuthenticationActivity.TAG, "onFinish");
	}
}
