/*
 * Fetches a group from the server off the UI thread, then always posts a GroupDetailShowRunnable
 * back to the UI thread, carrying the group on success or null when the fetch throws.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Worker thread: fetches the public group's details, then shows them on the UI thread.
 */
class GroupDetailLoadRunnable implements Runnable {
	final GroupSimpleDetailActivity activity;

	GroupDetailLoadRunnable(GroupSimpleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.runOnUiThread(new GroupDetailShowRunnable(activity,
					EMGroupManager.getInstance().getGroupFromServer(activity.groupId)));
		} catch (EaseMobException e) {
			e.printStackTrace();
			activity.runOnUiThread(new GroupDetailShowRunnable(activity, null));
		}
	}
}
