/*
 * Saves a url from a server reply into the ALLURL shared preferences, under a key chosen by the
 * type given at construction. Failed replies, and replies whose ret is not 1, are only logged.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class TokenResponseHandler extends JsonHttpResponseHandler {
	final LoginActivity activity;
	private final int loginType;
	TokenResponseHandler(LoginActivity activity,int type) {
		this.activity=activity;
		loginType=type;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// A missing ret counts as 1 and is handled as success.
		int ret = response.optInt("ret", 1);
		if (ret != 1) {
			Log.e(LoginActivity.TAG, "openid or access_token or refresh_token is null");
			logTokenFailure();
			return;
		}
		JSONObject data = response;
		if (data != null) {
			// getString throws a JSONException when url is missing; it is caught below, so no key
			// is written.
			try {
				SharedPreferences sharedPreferences = activity.getSharedPreferences("ALLURL", Context.MODE_PRIVATE);
				// Type 1 stores under yhxy, 3 under help and 7 under application; any other type
				// stores nothing.
				switch (loginType) {
				case 1:
					// commit writes the change before returning, unlike apply.
					sharedPreferences.edit()
							.putString("yhxy", data.getString("url"))
							.commit();
					break;

				case 3:
					sharedPreferences.edit()
							.putString("help", data.getString("url"))
							.commit();
					break;

				case 7:
					Log.e("eee", data.getString("url"));
					sharedPreferences.edit()
							.putString("application", data.getString("url"))
							.commit();
					break;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		logTokenFailure();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		logTokenFailure();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		logTokenFailure();
	}

	@Override
	public void onFinish() {
		Log.i(LoginActivity.TAG, "onFinish");
	}

	/**
	 * Shared by every failure path, so the log line is the same for all of them.
	 */
	private void logTokenFailure() {
        Log.e(LoginActivity.TAG, "getToken() failed.");
    }
}
