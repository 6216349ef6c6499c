/*
 * Sends message 0 to the activity's handler, which LoadingDialogHandler answers by removing the
 * pending delayedTask callbacks.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class LoadingStopRunnable implements Runnable {
	LoadingStopRunnable(DialogNoBackgroundActivity activity) {
		super();
		this.activity=activity;
	}
	final DialogNoBackgroundActivity activity;
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
