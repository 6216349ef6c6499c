/*
 * Finishes logout on the UI thread: it clears the token, closes ChangePhoneNumber, opens
 * LoginActivity and sends the logout broadcast using the application context.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.util.BroadcastHelper;

class LogoutRunnable implements Runnable {

	final LogoutCallback callback;

	LogoutRunnable(LogoutCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		TokenManager.logout(callback.activity);

		callback.activity.finish();
		callback.activity.startActivity(new Intent(callback.activity, LoginActivity.class));

		BroadcastHelper.sendLogoutBroadcast(DemoApplication.getInstance().getApplicationContext());
	}
}
