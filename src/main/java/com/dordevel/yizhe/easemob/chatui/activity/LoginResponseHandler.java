/*
 * Handles the server's reply to a login request. Any failure lowers the attempt count, shows a
 * network or error toast, hides loading and clears loggingIn. A reply with ret 1 is read as a flat
 * object, and its uid, tokens, login type, chat password and pid values are saved. The chat
 * credentials are then stored on the application, and LoginManager continues the login with uid
 * and the chat password. Finally the entered username is remembered as the login phone number.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.login.LoginManager;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.prefs.AppPreferences;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.DebugLog;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class LoginResponseHandler extends JsonHttpResponseHandler {
	final LoginActivity activity;
	/**
	 * The name the user logged in with, later stored as the chat username and as the saved phone
	 * number.
	 */
	private final String username;
    
	LoginResponseHandler(LoginActivity activity,String username) {
		this.activity=activity;
		this.username=username;
	}

	/**
	 * Shared failure path: a status of 0 gives the network toast, and any other status is shown as
	 * the error code, e.g. 500 gives an error toast with 500.
	 */
	private void handleLoginError(int status) {
    	activity.loginAttempts--;
    	if (status == 0) {
    		activity.showToast(0, "网络异常，请检查网络");
    	} else {
    		activity.showToast(0, "登录异常，错误码：" + status);
    	}
        Log.e(LoginActivity.TAG, "getToken() failed.");
        activity.tryDismissLoading();
        activity.loggingIn = false;
        return;
	}
	@Override
	public void onFailure(int statusCode,
			Header[] headers, String responseString, Throwable throwable) {
		handleLoginError(statusCode);
        activity.tryDismissLoading();
        DebugLog.errorThrowable("doctor", "状态吗："+statusCode+" headers:::"+headers+"      responseString:"+responseString, null);
	}
	@Override
	public void onFailure(int statusCode,
			Header[] headers, Throwable throwable,
			JSONArray errorResponse) {
		handleLoginError(statusCode);
        activity.tryDismissLoading();
        activity.loggingIn = false;
        DebugLog.errorThrowable("doctor", "状态吗："+statusCode+" headers:::"+headers+"      errorResponse:"+errorResponse, null);
	}
	@Override
	public void onFailure(int statusCode,
			Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		handleLoginError(statusCode);
        activity.tryDismissLoading();
        activity.loggingIn = false;
        DebugLog.errorThrowable("doctor", "状态吗："+statusCode+" headers:::"+headers+"      errorResponse:"+errorResponse, null);
	}
	@Override
	public void onSuccess(int statusCode,
			Header[] headers, JSONObject response) {
		// Each reply, success or failure, lowers loginAttempts by one.
		activity.loginAttempts--;
        activity.tryDismissLoading();
        // 不记录含令牌和密码的完整返回
        DebugLog.errorThrowable("ssssss", "登录返回：ret="+response.optInt("ret", 1), null);
        // A missing ret counts as 1, so a reply without it is treated as success.
        int ret = response.optInt("ret", 1);
        if (ret != 1) {
            Log.e(LoginActivity.TAG, "openid or access_token or refresh_token is null");
            activity.showToast(0, response.optString("msg"));
        	return;
        }
        JSONObject data = response;
        if (data != null) {
        	 try {
				String uid = data.optString("uid", "");
				String token = data.optString("token", "");
				String rftoken = data.optString("rftoken", "");
				String logintype = data.optString("tp", "");
				String hxpasswd = data.optString("hxpasswd", "");
				String pid = data.optString("cur_pid", "");
				String pids = data.optString("pid", "");
				// cur_pid wins unless it is empty or the literal text "null", in which case pid is
				// used; e.g. cur_pid "null" and pid "12" give "12".
				if(TextUtils.isEmpty(pid) || "null".equals(pid)){
					pid = pids;
				}
				
				UserProfile phUtil = ProfileHolder.getInstance();
				
			    // 登录并保存用户资料
				UserProfile.saveLogin(uid,token,rftoken,logintype,pid,hxpasswd, CommonUtils2.getDeviceId(activity));
				
				//保存此次登录的IMusername
		        DemoApplication.getInstance().setUserName(username);
		        //保存此次登录的环信密码
				DemoApplication.getInstance().setPassword(hxpasswd);
				LoginManager test=new LoginManager();
				test.completeLogin(activity, uid, hxpasswd);
				
				AppPreferences ap = AppPreferences.getInstance((Context) null);
				ap.putString(AppPreferences.loginPhoneNumKey, username);
				
			} catch (Exception e) {
				// Any exception here is only printed; loading is already hidden and loggingIn
				// stays as it was.
				e.printStackTrace();
			}
        }
	}

	@Override
	public void onFinish() {
		Log.i(LoginActivity.TAG, "onFinish");
	}
}
