/*
 * Chat logout callback: errors and progress are ignored, and on success it posts LogoutRunnable to
 * the UI thread, since that runnable finishes and starts activities.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.EMCallBack;

class LogoutCallback implements EMCallBack {

	final ChangePhoneNumber activity;

	LogoutCallback(ChangePhoneNumber activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(int code, String message) {
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new LogoutRunnable(this));
	}
}
