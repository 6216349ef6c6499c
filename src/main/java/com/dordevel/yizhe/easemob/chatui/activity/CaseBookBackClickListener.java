/*
 * Back button handler for CaseBookActivity: it closes the screen, and when a pid is set it also
 * plays the stop/top_bottom exit animation.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;
import android.view.View;

import com.dordevel.yizhe.base.R;

class CaseBookBackClickListener implements View.OnClickListener {

	final CaseBookActivity activity;

	CaseBookBackClickListener(CaseBookActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		System.out.println("#############################");
		// An empty or null pid just finishes with the default transition.
		if (TextUtils.isEmpty(activity.pid)) {
			activity.finish();
		} else {
			activity.finish();
			activity.overridePendingTransition(R.anim.stop, R.anim.top_bottom);
		}
	}
}
