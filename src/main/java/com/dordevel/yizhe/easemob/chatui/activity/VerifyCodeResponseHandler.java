/*
 * Handles the reply to an SMS code request.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

import com.dordevel.yizhe.base.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class VerifyCodeResponseHandler extends JsonHttpResponseHandler{
	final LoginActivity activity;
	
	VerifyCodeResponseHandler(LoginActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// A missing ret counts as 0.
		int ret = response.optInt("ret", 0);
		// Codes 0, 3 and 4 set countdownSeconds to -1 and restore the ready button; codes 1 and 2
		// leave the countdown running.
		if (ret == 3 || ret == 4 || ret == 0) {
			activity.countdownSeconds = (long) -1;
			activity.smsReady=true;
            activity.smsButton.setText("获取");
            activity.smsButton.setBackgroundResource(R.drawable.selector_button_bg_login);
		}
		// Codes 0 to 4 each toast the server message; any other code shows nothing.
		switch (ret) {
			case 0:
			case 1:
			case 2:
				Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
				break;
			case 3:
			case 4:
				 Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
