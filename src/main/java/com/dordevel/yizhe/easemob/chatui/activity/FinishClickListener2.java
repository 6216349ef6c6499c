/*
 * Click handler that closes the PayPageActivity it was created with, without setting a result.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final PayPageActivity activity;
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
	FinishClickListener2(PayPageActivity paramPayPageActivity) {
		this.activity = paramPayPageActivity;
	}
}
