/*
 * Runs on the UI thread after loading the group blacklist fails: it hides the loading view and
 * shows a short toast.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.Toast;

/**
 * UI thread: the group blacklist could not be loaded.
 */
class BlacklistLoadErrorTask implements Runnable {
	final LoadBlacklistTask task;

	BlacklistLoadErrorTask(LoadBlacklistTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.loadingView.setVisibility(View.INVISIBLE);
		Toast.makeText(task.activity, "获取黑名单失败", Toast.LENGTH_SHORT).show();
	}
}
