/*
 * Parses the JSON reply of an upload and reports the outcome through activity.dismissDialog,
 * passing true only when ret is 0 or absent and data.url is a non-empty string. The parsing
 * matches TokenVerifyHandler, but no token is kept and the url is only checked, never passed on. A
 * non-zero ret and every onFailure overload go through onTokenFailed, which calls
 * dismissDialog(false), shows a toast and logs.
 */
package com.dordevel.yizhe.mine;

import android.util.Log;

import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.JsonResponseHandler;
import com.dordevel.yizhe.widget.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class UploadResponseHandler extends JsonResponseHandler {
	private final InfoModifyRequstActivity activity;

	UploadResponseHandler(InfoModifyRequstActivity infoModifyRequstActivity) {
		this.activity = infoModifyRequstActivity;
	}

	@Override
	public void onSuccess(int statusCode,
			org.json.JSONObject json) {

		int code = json.optInt("ret", 0);
		if (code != 0) {
			Log.e(activity.TAG, "openid or access_token or refresh_token is null");
			onTokenFailed();
		} else {

			boolean isSuccess = false;
			String url = "";
			try {
				// A missing or non-object data makes getJSONObject throw; the catch leaves
				// isSuccess false, so dismissDialog(false) runs without a toast.
				JSONObject messageObject = json.getJSONObject("data");
				if (messageObject != null) {
					url = messageObject.optString("url", "");
					if (!StringUtils.isEmpty(url)) {
						isSuccess = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (isSuccess) {
				activity.dismissDialog(true);

			} else {
				activity.dismissDialog(false);
			}
		}
	}

	private void onTokenFailed() {
		activity.dismissDialog(false);
		ToastUtil.showDefaultToast(activity, "验证失败，请重新输入");
		Log.e(activity.TAG, "getToken() failed.");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		onTokenFailed();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		onTokenFailed();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {

		onTokenFailed();
	}

	@Override
	public void onFinish() {
		Log.i(activity.TAG, "onFinish");
	}

}
