/*
 * Handles UserInfoLoader's result for MineFragment. The loaded UserInfo replaces the profile's
 * UserInfo, but first the uid, chat password and pid are copied over from the stored one. The
 * profile is then saved through TokenManager, and the name and head views are filled in.
 */
package com.dordevel.yizhe.fragment;

import android.text.TextUtils;

import com.dordevel.yizhe.base.ImageOptions;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.util.UserInfoLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the user's name and head, loaded from the server, at the top of the mine tab, and keeps
 * the loaded info in the profile (with the profile's own chat id, chat password and pid).
 */
class MineUserInfoListener implements UserInfoLoader.UserInfoListener {
	final MineFragment fragment;

	MineUserInfoListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUserInfo(UserInfo userInfo) {
		// A detached fragment has no activity to save with or views to fill, so nothing changes,
		// not even the profile.
		if (fragment.getActivity() == null)
			return;
		UserProfile profile = ProfileHolder.getInstance();
		UserInfo own = profile.getUserInfo();
		// These three values from the stored profile override whatever the loaded info holds.
		userInfo.set_uid(own.get_uid());
		userInfo.set_hxpasswd(own.get_hxpasswd());
		userInfo.pid = own.pid;
		profile.setUserInfo(userInfo);
		TokenManager.save(fragment.getActivity());
		fragment.userNameView.setText(userInfo.get_name());
		// An empty head url leaves the current icon in place.
		if (!TextUtils.isEmpty(userInfo.get_head()))
			ImageLoader.getInstance().displayImage(userInfo.get_head(), fragment.userIcon, ImageOptions.avatarOptions);
	}
}
