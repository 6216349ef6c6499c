/*
 * Closes DoctorDynamicsActivity when the control this listener is attached to is clicked.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	BackClickListener(DoctorDynamicsActivity activity) {
		super();
		this.activity=activity;
	}
	final DoctorDynamicsActivity activity;
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
