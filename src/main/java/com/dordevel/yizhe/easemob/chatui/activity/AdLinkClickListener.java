/*
 * Opens the ad link held in the contact-list fragment's ask data in the in-app web container when
 * the ad view is clicked. It reads the fragment's askModel at click time, so it sees whatever data
 * was last loaded.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;
import android.view.View;

import com.dordevel.yizhe.util.WebContainerActivity;

class AdLinkClickListener implements View.OnClickListener {
	AdLinkClickListener(ContactlistFragment fragment) {
		super();
		this.fragment=fragment;
	}
	final ContactlistFragment fragment;
	@Override
	public void onClick(View arg0) {
		// Before the ask data loads, or when it carries no image or link, some part of this chain
		// is null or empty and the click does nothing.
		if (fragment.askModel != null && fragment.askModel.img != null
				&& !TextUtils.isEmpty(fragment.askModel.img.link)) {
			WebContainerActivity.startWebActivity(fragment.getActivity(),
					fragment.askModel.img.link, true);
			
		}
	}
}
