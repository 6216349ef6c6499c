/*
 * Chat-login callback that ignores errors and progress, and on success posts a ChatLoginUiTask to
 * the UI thread.
 */
package com.dordevel.yizhe.launch;

import android.app.Activity;
import android.content.Context;

import com.easemob.EMCallBack;

class ChatLoginCallback implements EMCallBack {

	private final Context context;

	ChatLoginCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onError(int errorcode, String msg) {
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onSuccess() {
		
		// The context must be an Activity, or this cast throws ClassCastException.
		Activity act = (Activity) context; 
		act.runOnUiThread(new ChatLoginUiTask(this, act));

	}

}
