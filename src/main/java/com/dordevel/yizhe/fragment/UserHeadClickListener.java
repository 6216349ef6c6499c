/*
 * Click handler that opens HostInfoActivity for the uid in the stored profile's UserInfo, read at
 * click time so it follows the current user.
 */
package com.dordevel.yizhe.fragment;

import android.view.View;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.mine.HostInfoActivity;

/**
 * Opens the user's own profile.
 */
class UserHeadClickListener implements View.OnClickListener {
	final MineFragment fragment;

	UserHeadClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		HostInfoActivity.start(fragment.getActivity(), ProfileHolder.getInstance().getUserInfo().get_uid());
	}
}
