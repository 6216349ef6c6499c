/*
 * Fetches all public groups from the chat server, then hands the result back to
 * PublicGroupsActivity through runOnUiThread. On success it posts ShowPublicGroupsRunnable with
 * the list, and on failure it posts HidePublicGroupsProgressRunnable.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

class FetchPublicGroupsRunnable implements Runnable {
		@Override
		public void run() {
			try {
				final List<EMGroupInfo> groups = EMGroupManager.getInstance()
						.getAllPublicGroupsFromServer();
				activity.runOnUiThread(new ShowPublicGroupsRunnable(this,groups));
			} catch (EaseMobException e) {
				e.printStackTrace();
				// On failure only the progress bar is hidden, and the error is printed to the
				// stack trace.
				activity.runOnUiThread(new HidePublicGroupsProgressRunnable(this));
			}
		}
	final PublicGroupsActivity activity;
	FetchPublicGroupsRunnable(PublicGroupsActivity paramPublicGroupsActivity) {
		activity = paramPublicGroupsActivity;
	}
}
