/*
 * Runs on the UI thread once a call is accepted: it silences any ring sound still playing, turns
 * the speakerphone off, starts the call timer from zero, shows the in-call text and sets the call
 * state to NORMAL.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.SystemClock;
import android.view.View;

class AcceptedRunnable implements Runnable {
	final CallStateListener owner;

	AcceptedRunnable(CallStateListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Stopping the ring stream is best effort, and any exception from the sound pool is
		// swallowed so the timer still starts.
		try {
			if (owner.activity.soundPool != null)
				owner.activity.soundPool.stop(owner.activity.streamId);
		} catch (Exception e) {
		}
		owner.activity.disableSpeakerphone();
		owner.activity.chronometer.setVisibility(View.VISIBLE);
		// Setting the base to the current elapsed time makes the chronometer count up from 00:00.
		owner.activity.chronometer.setBase(SystemClock.elapsedRealtime());
		// 开始记时

		owner.activity.chronometer.start();
		owner.activity.stateText.setText("通话中...");
		owner.activity.callState = VoiceCallActivity.CallState.NORMAL;
		// Accepted by either side: the disconnect counts it as an answered call.
		owner.activity.isAnswered = true;
	}

}
