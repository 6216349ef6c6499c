/*
 * Delayed final step after a disconnect: it saves the call record, starts an 800 ms fade-out of
 * the root layout and finishes VoiceCallActivity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.dordevel.yizhe.base.R;

class FadeOutRunnable implements Runnable {
	final DisconnectedRunnable owner;

	FadeOutRunnable(DisconnectedRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.activity.saveCallRecord();
		// Alpha from 1 to 0 takes the view from opaque to fully transparent.
		Animation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(800);
		owner.owner.activity.findViewById(R.id.root_layout).startAnimation(animation);
		owner.owner.activity.finish();
	}

}
