/*
 * Back button handler that just closes CaseMessageActivity, with no extra transition.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class CaseMessageBackClickListener implements View.OnClickListener {

	final CaseMessageActivity activity;

	CaseMessageBackClickListener(CaseMessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
