/*
 * Posted on CONNECTING; it only sets the status text to the connecting message.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class ConnectingRunnable implements Runnable {
	final CallStateListener owner;

	ConnectingRunnable(CallStateListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		owner.activity.stateText.setText("正在连接对方...");
	}

}
