/*
 * Puts a fetched group's owner and introduction into GroupSimpleDetailActivity's views on the UI
 * thread, and stores the group in the activity's group field.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMGroup;

/**
 * UI thread: shows the owner and the introduction and lets the user join; a null group (the load
 * failed) only hides the loading bar, and joining stays off.
 */
class GroupDetailShowRunnable implements Runnable {
	final GroupSimpleDetailActivity activity;
	private final EMGroup group;

	GroupDetailShowRunnable(GroupSimpleDetailActivity activity, EMGroup group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public void run() {
		// The loading bar is hidden before the null check, so it goes away on both success and
		// failure.
		activity.loadingBar.setVisibility(View.INVISIBLE);
		if (group == null) {
			Toast.makeText(activity, "获取群聊信息失败", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.group = group;
		activity.adminText.setText(group.getOwner());
		activity.introductionText.setText(group.getDescription());
		activity.addButton.setEnabled(true);
	}
}
