/*
 * Back button handler that closes the ChangePhoneNumber screen and does nothing else.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class ChangePhoneNumberBackClickListener implements View.OnClickListener {

	final ChangePhoneNumber activity;

	ChangePhoneNumberBackClickListener(ChangePhoneNumber activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
