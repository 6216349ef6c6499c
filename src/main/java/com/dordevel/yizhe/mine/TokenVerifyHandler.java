/*
 * Turns the JSON reply of a request into a call to InfoModifyRequstActivity.onUploadResult,
 * passing along the token given at construction. Success needs ret to be 0 or absent and data.url
 * to be a non-empty string, and that url is then passed on. A non-zero ret and each of the three
 * onFailure overloads go through onTokenFailed, which reports failure, shows a toast and logs. A
 * ret-0 reply without a url reports failure without a toast.
 */
package com.dordevel.yizhe.mine;

import android.util.Log;

import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.JsonResponseHandler;
import com.dordevel.yizhe.widget.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class TokenVerifyHandler extends JsonResponseHandler {
	private final InfoModifyRequstActivity activity;
	private final String token;

	TokenVerifyHandler(InfoModifyRequstActivity infoModifyRequstActivity, String token) {
		this.activity = infoModifyRequstActivity;
		this.token = token;
	}

	@Override
	public void onSuccess(int statusCode,
			org.json.JSONObject json) {

		// An absent ret defaults to 0, so such a reply is still checked for data.url.
		int code = json.optInt("ret", 0);
		if (code != 0) {
			Log.e(activity.TAG, "openid or access_token or refresh_token is null");
			onTokenFailed();
		} else {

			boolean isSuccess = false;
			String url = "";
			try {
				// getJSONObject throws when data is missing or not an object; the catch keeps
				// isSuccess false, so failure is reported.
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
			// For example, {"ret":0,"data":{"url":"u"}} reports (true, token, "u"), while
			// {"ret":0,"data":{}} reports (false, token, "").
			if (isSuccess) {
				activity.onUploadResult(true, token,url);

			} else {
				activity.onUploadResult(false, token, "");
			}
		}
	}

	private void onTokenFailed() {
		activity.onUploadResult(false, token, "");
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
