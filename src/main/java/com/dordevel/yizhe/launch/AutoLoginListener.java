/*
 * Reports the result of a token-based auto login to the splash screen. On success it sends message
 * 1 to the splash UI handler, but only if the shared profile holds a token. On failure it
 * schedules a delayed start with code 1 after 2000 ms.
 */
package com.dordevel.yizhe.launch;

import android.util.Log;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.login.auth.Token;
import com.dordevel.yizhe.login.auth.TokenManager;

class AutoLoginListener implements TokenManager.TokenListener {
	final SplashActivity activity;
	AutoLoginListener(SplashActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSuccess() {
		Log.i(SplashActivity.TAG, "autoLogin(): success");
		UserProfile profile = ProfileHolder.getInstance();
		Token token = profile.getAuthToken();
		// With no token held, no message is sent and the splash screen gets no signal from this
		// path.
		if (token != null) {
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1));
		}
		
	}
	
	@Override
	public void onFailure() {
		Log.i(SplashActivity.TAG, "autoLogin(): failed");
		activity.postDelayedStart(2000, 1);
	}
}
