/*
 * Receives the result of a log upload started from DiagnoseActivity. Both the success and error
 * paths post a runnable through runOnUiThread, which dismisses the progress dialog and shows a
 * toast on the UI thread.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;

class LogUploadCallback implements EMCallBack {
	LogUploadCallback(DiagnoseActivity activity) {
		super();
		this.activity=activity;
	}
	final DiagnoseActivity activity;
	@Override
	public void onSuccess() {
		activity.runOnUiThread(new LogUploadSuccessRunnable(this));
	}

	@Override
	public void onProgress(int arg0, String arg1) {

	}
	@Override
	public void onError(int arg0, String arg1) {
		// The error code is not used; only the message is logged, under the tag ###.
		EMLog.e("###", arg1);

		activity.runOnUiThread(new LogUploadFailureRunnable(this));
	}
}
