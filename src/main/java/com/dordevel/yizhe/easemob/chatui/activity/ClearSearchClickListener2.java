/*
 * Clears the public group search box when clicked, reaching the activity's searchInput through the
 * ShowPublicGroupsRunnable and then its fetching runnable.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class ClearSearchClickListener2 implements View.OnClickListener {
	@Override
	public void onClick(View paramView) {
		this.owner.owner.activity.searchInput.getText().clear();
	}
	final ShowPublicGroupsRunnable owner;
	ClearSearchClickListener2(ShowPublicGroupsRunnable paramShowPublicGroupsRunnable) {
		this.owner = paramShowPublicGroupsRunnable;
	}
}
