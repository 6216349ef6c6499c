/*
 * Drives login through the shared profile. autoLogin requests user info for the token's user id
 * and hands the reply to TokenCallback. completeLogin builds a UserInfo from a known uid and
 * password, stores it and the login flag, and saves the token. It then passes the credentials to a
 * login or splash activity, starts the token refresh service and broadcasts the login.
 */
package com.dordevel.yizhe.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.activity.LoginActivity;
import com.dordevel.yizhe.launch.SplashActivity;
import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.util.BroadcastHelper;
import com.dordevel.yizhe.util.http.api.UserInfoApi;
import com.dordevel.yizhe.util.http.service.RefreshAuthTokenService;

public class LoginManager  {
	static final String TAG = LoginManager.class.getSimpleName();
	

	public void autoLogin(Context ctx) {
		UserInfoApi test = new UserInfoApi();
		Activity act = (Activity) ctx; 
		UserProfile tmpProfile = ProfileHolder.getInstance();
		
		// Requires a token already set on the shared profile; without one, this line throws
		// NullPointerException.
		String uid = tmpProfile.getAuthToken().getUserId();
		test.loadUserInfo(act, uid, new TokenCallback(this, ctx));
	}
	
	
	public void completeLogin(Activity act, String uid, String upasswd) {
		UserInfo stUserInfo = new UserInfo();
    	// The uid gets a "p" prefix; that prefixed value is what both the chat login and the
    	// splash result receive.
    	stUserInfo.uid = "p"+uid;
    	stUserInfo.hxpasswd= upasswd;
    	stUserInfo.pid = ProfileHolder.getInstance().getPid();
		
		if (stUserInfo != null) {
			UserProfile loginUser = ProfileHolder.getInstance();
			loginUser.setUserInfo(stUserInfo);
			loginUser.setLoginFlag(true);
			TokenManager.save(act);
			
		   }
		
		if(act instanceof LoginActivity)
			((LoginActivity)act).loginToHuanxin(stUserInfo.uid, stUserInfo.hxpasswd,-1);
		if (act instanceof SplashActivity){
			((SplashActivity)act).onLoginResult(true, stUserInfo.uid, stUserInfo.hxpasswd);
		}
		// 登录后每30分钟刷新一次token
		act.startService(new Intent(act, RefreshAuthTokenService.class));
		BroadcastHelper.sendLoginBroadcast(DemoApplication.getInstance().getApplicationContext(),true);
	}	
	
}
