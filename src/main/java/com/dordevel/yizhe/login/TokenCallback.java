/*
 * Handles the JSON reply to the user-info request started by LoginManager.autoLogin. A nonzero
 * "ret" or any HTTP failure shows a toast and reports a failed login to a splash activity.
 * Otherwise the "data" object is parsed into a UserInfo and stored on the shared profile, and the
 * token is saved. The uid and chat password then go to the login or splash activity, and a login
 * broadcast is sent.
 */
package com.dordevel.yizhe.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.activity.LoginActivity;
import com.dordevel.yizhe.launch.SplashActivity;
import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.util.BroadcastHelper;
import com.dordevel.yizhe.util.http.JsonResponseHandler;
import com.dordevel.yizhe.widget.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class TokenCallback extends JsonResponseHandler {
	final LoginManager loginManager;
	private final Context context;
	
	TokenCallback(LoginManager loginManager,Context context) {
		this.loginManager = loginManager;
		this.context = context;
	}

	/**
	 * Every failure path uses this; the context must be an Activity, since the cast runs before
	 * the type check.
	 */
	private void showVerifyError() {

		ToastUtil.showDefaultToast(context, "验证失败，请重新输入");
		Activity act = (Activity) context; 
		if (act instanceof SplashActivity){
			((SplashActivity)act).onLoginResult(false, null, null);
		}
		Log.e(LoginManager.TAG, "getToken() failed.");
	}

	@Override
	public void onFinish() {
		Log.i(LoginManager.TAG, "onFinish");
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		// 保存用户信息
		int ret = response.optInt("ret",0);
		// optInt defaults to 0, so a reply without "ret" counts as success.
		if(ret!=0){
			Log.e(LoginManager.TAG, "openid or access_token or refresh_token is null");
			showVerifyError();
			return;
		}
		
		UserInfo stUserInfo = UserProfile.parseUserInfo(response);
		// parseUserInfo always returns an object, so this branch runs even when "data" is missing
		// and the UserInfo is blank.
		if (stUserInfo != null) {
			UserProfile loginUser = ProfileHolder.getInstance();
			loginUser.setUserInfo(stUserInfo);
			TokenManager.save(context);
			
			Activity act = (Activity) context; 
			if(act instanceof LoginActivity)
				((LoginActivity)act).loginToHuanxin(stUserInfo.get_uid(), stUserInfo.get_hxpasswd(),-1);
			if (act instanceof SplashActivity){
				((SplashActivity)act).onLoginResult(true, stUserInfo.get_uid(), stUserInfo.get_hxpasswd());
			}
			BroadcastHelper.sendLoginBroadcast(DemoApplication.getInstance().getApplicationContext(),true);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		showVerifyError();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONArray errorResponse) {
		showVerifyError();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		showVerifyError();
	}
}
