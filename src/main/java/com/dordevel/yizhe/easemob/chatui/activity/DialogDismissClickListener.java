/*
 * Click handler that closes the dialog passed in at construction when its view is clicked, and
 * keeps the RecorderVideoActivityShow it was created for.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
	final RecorderVideoActivityShow showActivity;
	private final Dialog dialog;
	DialogDismissClickListener(RecorderVideoActivityShow paramRecorderVideoActivityShow, Dialog paramDialog) {
		this.showActivity = paramRecorderVideoActivityShow;
		this.dialog = paramDialog;
	}
}
