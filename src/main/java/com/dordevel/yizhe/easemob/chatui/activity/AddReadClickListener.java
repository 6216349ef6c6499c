/*
 * Click handler that opens PatientCaseInfo from the AddReadActivity it holds, passing 0 as the
 * second argument.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class AddReadClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		PatientCaseInfo.start(this.activity, 0);
	}
	final AddReadActivity activity;
	AddReadClickListener(AddReadActivity addReadActivity) {
		this.activity = addReadActivity;
	}
}
