/*
 * Performs one tick of the refresh loop owned by RefreshAuthTokenService, reading and writing its
 * lastRefreshTime, stopped flag and handler.
 */
package com.dordevel.yizhe.util.http.service;

import android.util.Log;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.auth.Token;

class TokenRefreshTask implements Runnable{
	final RefreshAuthTokenService owner;

	TokenRefreshTask (RefreshAuthTokenService service) {
		this.owner = service;
	}
	@Override
	public void run() {
		Token authToken = ProfileHolder.getInstance().getToken();
		long now = System.currentTimeMillis();
		long timeInterval = now -  owner.lastRefreshTime;
		// Needs a token, a logged-in profile and more than 1,800,000 ms since the last refresh.
		// With one-minute ticks, a refresh lands up to about 31 minutes apart.
		if (authToken != null
				&& ProfileHolder.getInstance().isLoggedIn()
				&& timeInterval > 1000*60*30) {//every 30 minutes refresh token
			Log.d("test412"," RefreshAuthTokenService "+"refreshToken");
			authToken.refresh(null, false);
			// Updated only when a refresh was requested, so failed checks keep counting from the
			// previous refresh.
			owner.lastRefreshTime = now;
		}
		if (!owner.stopped) {
			// Reposts with a 60,000 ms delay as long as the service has not been destroyed.
			owner.handler.postDelayed(owner.refreshTask, 1000*60);
		}
	}
}
