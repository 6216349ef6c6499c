/*
 * Handles the response to changing the login phone number: ret 0 shows success and logs out
 * through the activity, while any other ret or any of the three failure callbacks shows the same
 * retry toast.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.dordevel.yizhe.widget.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

class ChangePhoneNumberUpdateHandler extends JsonHttpResponseHandler {

	final ChangePhoneNumber activity;

	ChangePhoneNumberUpdateHandler(ChangePhoneNumber activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Every failure route goes through this method, so the user always sees one message.
	 */
	private void showChangeFailure() {
		ToastUtil.showDefaultToast(activity, "修改失败，请重新输入");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// A missing ret reads as 0 and counts as success.
		int ret = response.optInt("ret", 0);
		if (ret != 0) {
			showChangeFailure();
			return;
		}
		ToastUtil.showDefaultToast(activity, "登录账号修改成功，现在可以使用了！");
		activity.logout();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		showChangeFailure();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		showChangeFailure();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		showChangeFailure();
	}
}
