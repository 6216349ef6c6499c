/*
 * Handles message 0 from the web container. It cancels the activity's pending timeout task and, if
 * the progress indicator is visible, sends a local stop broadcast.
 */
package com.dordevel.yizhe.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

class WebContainerHandler extends Handler {
	final WebContainerActivity activity;

	WebContainerHandler(WebContainerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Other message codes are ignored.
		case 0:
			// Removing the timeout task stops it from running after the page has signalled
			// completion.
			activity.uiHandler.removeCallbacks(activity.timeoutTask);
			if (activity.progressVisible) {
				LocalBroadcastManager.getInstance(activity).sendBroadcast(
						new Intent("ACTION.STOP.BROADCAST.RECEIVER"));
			}
			break;
		}
	}
}
