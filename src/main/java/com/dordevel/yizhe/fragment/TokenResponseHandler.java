/*
 * Response handler for a page-address request made by MineFragment. On a JSON object whose ret is
 * 1, it writes the url string into the ALLURL preferences under tag. Every other outcome only logs
 * the page name held in json. Nothing is written once the fragment has lost its activity.
 */
package com.dordevel.yizhe.fragment;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the url returned for page type json in the ALLURL preferences under tag.
 */
class TokenResponseHandler extends JsonHttpResponseHandler {
	final MineFragment fragment;
	private final String json;
	private final String tag;

	TokenResponseHandler(MineFragment fragment, String json, String tag) {
		this.fragment = fragment;
		this.json = json;
		this.tag = tag;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// A missing ret counts as 1 because of the default, so an answer without it is accepted.
		if (response.optInt("ret", 1) != 1 || fragment.getActivity() == null) {
			logFailure();
			return;
		}
		try {
			// getString throws JSONException when url is absent or null; that is caught below and
			// nothing is stored.
			fragment.getActivity().getSharedPreferences("ALLURL", Context.MODE_PRIVATE).edit()
					.putString(tag, response.getString("url")).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		logFailure();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		logFailure();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		logFailure();
	}

	private void logFailure() {
		Log.e("MineFragment", "page " + json + " failed.");
	}
}
