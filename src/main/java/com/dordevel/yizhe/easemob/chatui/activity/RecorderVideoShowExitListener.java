/*
 * Dialog button handler that calls stopRecording on RecorderVideoActivityShow before finishing it,
 * so the stop runs while the activity is still alive.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.DialogInterface;

class RecorderVideoShowExitListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.showActivity.stopRecording();
		this.showActivity.finish();
	}
	final RecorderVideoActivityShow showActivity;
	RecorderVideoShowExitListener(RecorderVideoActivityShow paramRecorderVideoActivityShow) {
		this.showActivity = paramRecorderVideoActivityShow;
	}
}
