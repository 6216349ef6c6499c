/*
 * Runnable built with a ChatLoginCallback and an Activity; run reads neither of them, since its
 * body is empty.
 */
package com.dordevel.yizhe.launch;

import android.app.Activity;

/**
 * Runs on the UI thread once a stale chat session has been logged out. The splash moves on by
 * itself through postDelayedStart, so nothing is started here.
 */
class ChatLoginUiTask implements Runnable {
	final ChatLoginCallback callback;
	final Activity activity;

	ChatLoginUiTask(ChatLoginCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}
