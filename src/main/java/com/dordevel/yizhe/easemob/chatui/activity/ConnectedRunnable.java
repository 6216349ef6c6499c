/*
 * Posted on CONNECTED; it only changes the status text to say the link is up and the other side
 * has yet to accept.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class ConnectedRunnable implements Runnable {
	final CallStateListener owner;

	ConnectedRunnable(CallStateListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.stateText.setText("已经和对方建立连接，等待对方接受...");
	}

}
