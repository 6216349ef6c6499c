/*
 * Handles the SMS code request response: it shows the server message, records ret in smsState, and
 * for ret 0, 3 or 4 makes the get-code button usable again.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.base.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ChangePhoneNumberCodeHandler extends JsonHttpResponseHandler {

	final ChangePhoneNumber activity;

	ChangePhoneNumberCodeHandler(ChangePhoneNumber activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// A missing ret reads as 0 and so also resets the button.
		int ret = response.optInt("ret", 0);
		activity.showToast(0, response.optString("msg"));
		if (ret == 4 || ret == 3 || ret == 0) {
			// Setting -1 ends CountdownThread's loop after its current sleep.
			activity.countdownSeconds = -1;
			activity.smsAllowed = true;
			activity.getSmsButton.setText("获取");
			activity.getSmsButton.setBackgroundResource(R.drawable.selector_button_bg_login);
		}
		activity.smsState = ret;
	}
}
