/*
 * Handler for BaseActivity: message 0 cancels any pending dismissRunnable and dismisses the
 * loading indicator at once, and every other code is ignored.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;

class BaseActivityHandler extends Handler {
	final BaseActivity activity;

	BaseActivityHandler(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Removing the posted runnable first stops a delayed dismiss from firing again later.
			activity.handler.removeCallbacks(activity.dismissRunnable);
			activity.tryDismissLoading();
			break;

		default:
			break;
		}
	}
}
