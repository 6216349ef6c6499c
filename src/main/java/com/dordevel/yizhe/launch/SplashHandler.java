/*
 * Runs SplashActivity login steps on the main thread. Message 1 starts the token refresh, and
 * message 2 completes login with the auth token's uid and chat password.
 */
package com.dordevel.yizhe.launch;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dordevel.yizhe.login.LoginManager;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.DebugLog;

class SplashHandler extends Handler {
	
	final SplashActivity splash;
	
	SplashHandler(SplashActivity splash){
		this.splash = splash;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			splash.requestTokenLogin();
			break;
		case 2:
			LoginManager loginManager = new LoginManager();
			String uid = ProfileHolder.getInstance().getAuthToken().getUserId();
			String hxPassword = ProfileHolder.getInstance().getAuthToken().getHxPassword();
			// If either value is empty, the chat session is logged out first, yet completeLogin
			// below still runs with the same values.
			if (TextUtils.isEmpty(hxPassword) || TextUtils.isEmpty(uid)) {
				DebugLog.infoThrowable("doctorwyj", "登录环信ID -- password empty:"+TextUtils.isEmpty(hxPassword)+"   id:"+uid, null);
				SplashActivity.logout(splash);
			}
			
			loginManager.completeLogin(splash, uid, hxPassword);
			break;
		default:
			break;
		}
	}
}
