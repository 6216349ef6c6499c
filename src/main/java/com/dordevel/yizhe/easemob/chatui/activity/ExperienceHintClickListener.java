/*
 * Opens the ExperienceService explanation screen only while the fragment's banner is visible, so
 * clicks on the banner area do nothing while it is hidden. DoctorItemClickListener is what makes
 * the banner visible.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.view.View;

class ExperienceHintClickListener implements View.OnClickListener {
	ExperienceHintClickListener(ContactlistFragment fragment) {
		super();
		this.fragment=fragment;
	}
	final ContactlistFragment fragment;
	@Override
	public void onClick(View arg0) {
		// 体验服务说明
		if(fragment.bannerLayout.getVisibility()==View.VISIBLE)
		{
			fragment.startActivity(new Intent(fragment.getActivity(), ExperienceService.class));
		}
	}
}
