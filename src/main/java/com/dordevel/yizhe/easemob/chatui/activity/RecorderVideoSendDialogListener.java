/*
 * Dismisses the dialog, then calls RecorderVideoActivity.sendVideo(null); it behaves the same
 * whichever button index is passed.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.DialogInterface;

class RecorderVideoSendDialogListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int paramInt) {
		dialog.dismiss();
		this.recorder.sendVideo(null);
	}
	final RecorderVideoActivity recorder;
	RecorderVideoSendDialogListener(
			RecorderVideoActivity paramRecorderVideoActivity) {
		this.recorder = paramRecorderVideoActivity;
	}
}
