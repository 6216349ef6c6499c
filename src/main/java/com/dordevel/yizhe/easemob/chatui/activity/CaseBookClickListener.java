/*
 * Opens the case book for the logged-in user's id, passing 0 as the third argument, and then
 * applies the bottom_top enter and stop exit animations.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.base.R;

class CaseBookClickListener implements View.OnClickListener {
	CaseBookClickListener(ContactlistFragment fragment) {
		super();
		this.fragment=fragment;
	}
	final ContactlistFragment fragment;
	@Override
	public void onClick(View view) {
		CaseBookActivity.start(fragment.getActivity(), ProfileHolder.getInstance().getAccount().getUserId(), 0);
		// overridePendingTransition applies to the transition just started, so it has to come
		// right after the start call.
		fragment.getActivity().overridePendingTransition(R.anim.bottom_top, R.anim.stop);
	}
}
