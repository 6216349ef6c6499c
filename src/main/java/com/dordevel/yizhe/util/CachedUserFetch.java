/*
 * Carries one user-info lookup for UserInfoCache: run() starts the fetch, and the loader's answer
 * goes back to the cache together with the uid, views, prefix and callback captured at
 * construction.
 */
package com.dordevel.yizhe.util;

import android.view.View;
import android.widget.ImageView;

import com.dordevel.yizhe.login.UserInfo;

/**
 * Fetches one user's info for UserInfoCache on the main thread (the request's handler needs a
 * looper) and hands it back with the views and callback the fetch was asked for.
 */
class CachedUserFetch implements Runnable, UserInfoLoader.UserInfoListener {
	final UserInfoCache owner;
	private final String uid;
	private final View nameView;
	private final ImageView headView;
	private final String pre;
	private final UserInfoCache.UserInfoCallback callback;

	CachedUserFetch(UserInfoCache owner, String uid, View nameView, ImageView headView, String pre,
			UserInfoCache.UserInfoCallback callback) {
		this.owner = owner;
		this.uid = uid;
		this.nameView = nameView;
		this.headView = headView;
		this.pre = pre;
		this.callback = callback;
	}

	@Override
	public void run() {
		new UserInfoLoader().fetchUserInfo(null, uid, this);
	}

	@Override
	public void onUserInfo(UserInfo userInfo) {
		// Everything but the user info comes from construction, so each reply reaches the views
		// and callback of the request that caused it.
		owner.onUserFetched(uid, userInfo, nameView, headView, pre, callback);
	}
}
