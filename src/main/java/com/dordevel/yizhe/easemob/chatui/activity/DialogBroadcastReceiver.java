/*
 * For every broadcast it receives, logs a debug line and sends message 2 to
 * DialogNoBackgroundActivity's handler. In LoadingDialogHandler, message 2 hides the loading views
 * and finishes the activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dordevel.yizhe.util.DebugLog;

class DialogBroadcastReceiver extends BroadcastReceiver {
	DialogBroadcastReceiver(DialogNoBackgroundActivity activity) {
		super();
		this.activity=activity;
	}
	final DialogNoBackgroundActivity activity;
	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.debugThrowable("doctor", "接收到了广播", null);
		activity.handler.sendEmptyMessage(2);
	}
}
