/*
 * Posted by postDelayedStart; when the remaining delay ends it calls startNextActivity with step
 * 4.
 */
package com.dordevel.yizhe.launch;

import android.util.Log;

class StartNextRunnable implements Runnable {
	
	final SplashActivity splash;
	
	StartNextRunnable(SplashActivity splash){
		this.splash = splash;
	}

	@Override
	public void run() {
		Log.i(SplashActivity.TAG, "delayPost startNextActivity");
		splash.startNextActivity(4);
	}
}
