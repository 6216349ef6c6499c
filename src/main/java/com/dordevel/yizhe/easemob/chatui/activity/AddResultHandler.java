/*
 * Handler for AddResultActivity, bound to the looper of the thread that constructs it: message
 * code 0 shows the loading indicator and every other code is ignored.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;

class AddResultHandler extends Handler {
	final AddResultActivity activity;

	AddResultHandler(AddResultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			activity.showLoading();
			break;
		default:
			break;
		}
	}
}
