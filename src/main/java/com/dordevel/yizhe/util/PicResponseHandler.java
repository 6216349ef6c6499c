/*
 * Handles the JSON reply to a patient-info request. On status 200 it shows the returned picture
 * URL in the given avatar view and stores that URL in the owning cache, so the next call to the
 * cache's showPatientHead can show it at once.
 */
package com.dordevel.yizhe.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordevel.yizhe.util.http.JsonResponseHandler;
import com.dordevel.yizhe.base.ImageOptions;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class PicResponseHandler extends JsonResponseHandler {
	final UserInfoCache owner;
	private final ImageView headView;

	PicResponseHandler(UserInfoCache owner, ImageView headView) {
		this.owner = owner;
		this.headView = headView;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(statusCode, response);
		if (statusCode == 200) {
			// optString gives an empty string when "pic" is absent, and that empty value is also
			// what gets stored below.
			String pic = response.optString("pic");
			ImageLoader.getInstance().displayImage(pic, headView,
					ImageOptions.avatarOptions);
			UserInfoCache.PicModel picModel = owner.new PicModel();
			picModel.picUrl = pic;
			// headUrl is a single field on the cache, so it holds whichever reply arrived last,
			// for any patient.
			owner.headUrl = pic;
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onSuccessArray(int statusCode, Header[] headers,
			JSONArray response) {
		super.onSuccessArray(statusCode, headers, response);
	}

}
