/*
 * Runnable that, when run, sends an empty message with what 0 to the given BaseActivity's handler.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class BaseActivityHandlerRunnable implements Runnable {

	final BaseActivity activity;

	BaseActivityHandlerRunnable(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
