/*
 * Receives the token refresh result. It marks the login as checked and refreshes app state and the
 * user info cache, then on success posts message 2 so SplashHandler finishes login on the main
 * thread.
 */
package com.dordevel.yizhe.launch;

import android.text.TextUtils;

import com.dordevel.yizhe.easemob.chatui.ChatAccount;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.auth.Token;
import com.dordevel.yizhe.util.UserInfoCache;

class SplashLoginCallback implements Token.TokenCallback {
	
	final SplashActivity splash;
	
	SplashLoginCallback(SplashActivity splash){
		this.splash = splash;
	}

	@Override
	public void onResult(boolean success) {
		DemoApplication.getInstance().setLoginChecked(true);
		DemoApplication.getInstance().refreshState();
		UserInfoCache.refresh();
		if (success){
			splash.uiHandler.sendMessage(splash.uiHandler.obtainMessage(2));
		}else{
			// On failure the chat login task runs only if the chat user id equals 'p' plus the
			// auth user id; otherwise the splash waits 2000 ms.
			if(ChatAccount.getInstance().isLoggedIn()){
				String hxUid = ChatAccount.getInstance().getHxUserId();
				String myUid = "p" + ProfileHolder.getInstance().getAuthToken().getUserId();
				if(TextUtils.equals(hxUid, myUid) )
					splash.startChatLogin();
				else					
					splash.postDelayedStart(2000, -1);
			}else
				splash.postDelayedStart(2000, 0);
		}
	}
}
