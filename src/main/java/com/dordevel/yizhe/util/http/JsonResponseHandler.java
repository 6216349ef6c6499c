/*
 * Base handler for JSON responses; subclasses override onSuccess(int, JSONObject), onSuccessArray
 * and onRequestEnd. Each of the three failure overrides runs the superclass handling, then
 * onRequestEnd. A JSON object success checks ret first: 12 asks the profile's auth token to
 * refresh, and -1, -15, -18, -19 or -20 clear the login flag and call onRequestEnd before the
 * subclass callback.
 */
package com.dordevel.yizhe.util.http;

import android.util.Log;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.login.auth.Token;
import com.dordevel.yizhe.util.DebugLog;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResponseHandler extends JsonHttpResponseHandler{
	
	private boolean failed = false;
	private int errorCount = 0;
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		onRequestEnd();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		onRequestEnd();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		DebugLog.errorThrowable("error", "return json data:" + errorResponse, null);
		onRequestEnd();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		// response must be non-null; a missing ret reads as -10000 and takes neither branch.
		int ret = response.optInt("ret", -10000);
		Log.d("test4124", " fuck here -------------");
		if(ret == 12) {
			UserProfile userProfile = ProfileHolder.getInstance();
			Token token = userProfile.getAuthToken();

			 Log.d("test4124", " http result ==== 12");

			 if (token != null)
				 token.refresh(null , true );
		}
		// 帐号已被封停
		if (-1 == ret || -19 == ret
				|| -20 == ret || -15 == ret
				|| -18 == ret) {
			final UserProfile mUser = ProfileHolder.getInstance();
			// Once the flag is false, later blocked replies return here with no callbacks, so two
			// -15 replies in a row give one onRequestEnd and one onSuccess.
			if (!mUser.getLoginFlag()) {
				return;
			}
			mUser.setLoginFlag(false);
			String info = response.optString("msg", "用户被封停");
			if (-18 == ret) {
				JSONObject jData = response.optJSONObject("data");
				if (jData != null) {
					String alertUrl = jData.optString("url", "");
					String blockedUid = jData.optString("uid", "");
					String userInfo = jData.optString(
								"info", "");
					}

			}
			onRequestEnd();
		}

		// Reached by ordinary replies and by the first blocked reply while logged in.
		onSuccess(statusCode, response);

	}

	/*
	 * 请求失败或账号被封停时调用，子类可覆盖。
	 * */
	public void onRequestEnd () {

	}
	
	public void onSuccess(int statusCode, JSONObject json) { }

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		onSuccessArray(statusCode, headers, response);
	}

	public void onSuccessArray(int statusCode, Header[] headers, JSONArray response) { }
	
}
