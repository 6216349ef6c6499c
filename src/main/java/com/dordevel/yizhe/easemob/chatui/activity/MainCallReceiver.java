/*
 * Opens VoiceCallActivity as an incoming call each time MainActivity's receiver gets the SDK's
 * incoming-voice-call broadcast, passing the caller from "from" as "username".
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 来电广播：打开语音通话界面
 */
class MainCallReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainCallReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.startActivity(new Intent(activity, VoiceCallActivity.class)
				.putExtra("username", intent.getStringExtra("from")).putExtra("isComingCall", true));
	}
}
