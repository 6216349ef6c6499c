/*
 * Background timer for the SMS button: once a second it sends timerHandler a message carrying the
 * seconds left, counting from 60 down to 0, then stops.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Bundle;
import android.os.Message;

class CountdownThread extends Thread {

	final ChangePhoneNumber activity;

	CountdownThread(ChangePhoneNumber activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.countdownSeconds = 60;
		// Each round reads the shared countdownSeconds, so setting it to -1 elsewhere ends the
		// loop: after the sleep it drops to -2 and the test fails.
		while (this.activity.countdownSeconds >= 0) {
			this.activity.pendingMessage = Message.obtain(this.activity.timerHandler, 0);
			Bundle bundle = new Bundle();
			bundle.putLong("time", this.activity.countdownSeconds);
			this.activity.pendingMessage.setData(bundle);
			this.activity.pendingMessage.sendToTarget();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			this.activity.countdownSeconds--;
		}
	}
}
