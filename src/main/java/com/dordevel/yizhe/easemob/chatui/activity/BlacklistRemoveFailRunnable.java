/*
 * Shows a short toast saying the blacklist removal failed, using BlacklistActivity's application
 * context.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

class BlacklistRemoveFailRunnable implements Runnable {

	final BlacklistActivity activity;

	BlacklistRemoveFailRunnable(BlacklistActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity.getApplicationContext(), "移出失败", 0).show();
	}
}
