/*
 * Handles the server reply for each image upload in AddResultActivity, which sends one image per
 * request. Each reply shows a toast with ret and msg, advances uploadIndex, and then either starts
 * the next upload or, after the last item succeeds, dismisses loading and finishes the activity.
 * dateError is set to true on most paths, including onRequestEnd.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.JsonResponseHandler;

class AddResultJsonHandler extends JsonResponseHandler {
	final AddResultActivity activity;

	AddResultJsonHandler(AddResultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(statusCode, response);

		// A missing ret reads as 0, which counts as a failure.
		int ret = response.optInt("ret", 0);
		String msg = null;
		try {
			// getString throws if msg is absent; msg then stays null and the toast shows the text
			// null.
			msg = response.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		activity.showToast(Toast.LENGTH_SHORT, "上传结果 ret:" + ret + "  msg:" + msg);
		// Only a ret of 1 moves on. With 3 items and uploadIndex at 2, a success makes it 3, and 3
		// <= 3 finishes the activity; at 1 it becomes 2 and the next image is sent.
		if (ret == 1) {
			activity.uploadIndex++;
			if (activity.uploadItems != null && activity.uploadItems.size() <= activity.uploadIndex
					&& ret == 1) {
				activity.tryDismissLoading();
				activity.finish();
				return;
			} else {
				activity.uploadNextImage();
			}
		}
		// Reached after a failed reply or after starting the next upload; the finishing path
		// returns before it.
		activity.dateError = true;

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

		super.onSuccess(statusCode, headers, response);
		activity.dateError = true;
		int ret = response.optInt("ret", 0);
		String msg = null;
		try {
			msg = response.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		activity.showToast(Toast.LENGTH_SHORT, "上传结果 ret:" + ret + "  msg:" + msg);

		// Unlike the one-argument overload, this one advances the index even when ret is not 1, so
		// a failed image is passed over and the next one is uploaded.
		activity.uploadIndex++;
		// Finishing needs both the last index and a ret of 1; a failure on the last item still
		// calls uploadNextImage.
		if (activity.uploadItems != null && activity.uploadItems.size() <= activity.uploadIndex && ret == 1) {
			activity.tryDismissLoading();
			activity.finish();
		} else {
			activity.uploadNextImage();
			DebugLog.errorThrowable("devtag", "～～～进入回调｀｀｀｀111  " + response.toString(), null);
		}

	}

	@Override
	public void onRequestEnd() {
		super.onRequestEnd();
		DebugLog.errorThrowable("devtag", "～～～进入回调｀｀｀｀222", null);
		activity.dateError = true;
	}

}
