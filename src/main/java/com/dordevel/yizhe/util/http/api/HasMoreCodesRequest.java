/*
 * Asks the server whether a doctor's phone number has more codes by POSTing it with the session
 * cookie, and routes the reply through TokenResponseHandler2. checkHasMore stores a
 * caller-supplied handler before sending, and TokenResponseHandler2 forwards every outcome to that
 * handler when it is set. Without one, a successful reply is checked and passed to parseResponse.
 */
package com.dordevel.yizhe.util.http.api;

import android.app.Activity;

import com.dordevel.yizhe.util.http.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;


import com.loopj.android.http.RequestParams;
import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class HasMoreCodesRequest {
	static String					TAG			= HasMoreCodesRequest.class.getSimpleName();

	private static String					apiUrl			= "/doctor/hasmorecodes";
	/**
	 * TokenResponseHandler2 reads this when the reply arrives, not when the request is sent.
	 */
	JsonHttpResponseHandler	handler	= null;

	final void parseResponse(JSONObject response) {
		try {
			// getJSONObject throws when data is absent; the catch below absorbs that.
			JSONObject dataJSON = response.getJSONObject("data");
			if (dataJSON != null) {
				String hasmore = dataJSON.optString("hasmore", "");
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private String cookieHeader() {
		return UserInfoApi.getCookie();
	}

	public void requestHasMore(Activity activity, String docphone) {
		RequestParams params = new RequestParams();
		params.put("phone", docphone);
		Header[] headers = { new BasicHeader("Cookie", cookieHeader()), };
		ApiClient.post(apiUrl, headers, params, new TokenResponseHandler2(this, activity));
	}

	public void checkHasMore(Activity activity, String docphone, JsonHttpResponseHandler handler) {
		// This has to be set before the request goes out so the callbacks can see it.
		this.handler = handler;
		requestHasMore(activity, docphone);
	}

}
