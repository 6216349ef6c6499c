/*
 * Click listener that closes the MipcaActivityCapture it was given; onCreate attaches it to the
 * scan screen's back button.
 */
package com.dordevel.yizhe.scan;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final MipcaActivityCapture activity;

	FinishClickListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
