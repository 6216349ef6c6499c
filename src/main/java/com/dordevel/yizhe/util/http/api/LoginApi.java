/*
 * Logs in by POSTing the phone number and SMS code together with device and app details, on top of
 * the parameters taken from a LoginRequest. The Cookie header carries the user agent and the
 * device id. A LoginHandler handles the reply and forwards it to the handler field once the
 * four-argument overload has set it.
 */
package com.dordevel.yizhe.util.http.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.prefs.AppPreferences;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.http.ApiClient;
import com.dordevel.yizhe.util.http.HttpConfig;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class LoginApi {
	
	static String TAG = LoginApi.class.getSimpleName();
	
	private static String URL = "/patient/login";

	JsonHttpResponseHandler handler = null;

    
     
	/**
	 * Joins HttpConfig.userAgent, "; imei=" plus the device id, and "platform=1;" into one Cookie
	 * value, in that order.
	 */
	public String getCookie(Context context) {
		
		StringBuilder cookie = new StringBuilder(100);
		cookie.append(HttpConfig.userAgent).append("; imei="+CommonUtils2.getDeviceId(context)).append("platform=1;");
		
		return cookie.toString();
	}	
	
	public void login(Activity context, String phonum, String smscode)
	{		 
		LoginRequest lp = new LoginRequest();
		RequestParams params = lp.getParams();
		
		params.put("phone", phonum);
		params.put("code", smscode);
		
		String dnum = CommonUtils2.getDeviceId(context);
		params.put("imei", dnum);
		params.put("platform", "1");		
		// Built as manufacturer, space, model, " os", release, " code:", versionCode. For example,
		// maker M, model X, release 9 and versionCode 42 give "M X os9 code:42".
		params.put("user_agent",android.os.Build.MANUFACTURER + " " +Build.MODEL + " os" + android.os.Build.VERSION.RELEASE + " code:" + AppPreferences.versionCode);
		params.put("server_version", ProfileHolder.getInstance().getUserInfo().getApk_version());
		params.put("app_version", Build.MODEL + " os" + android.os.Build.VERSION.RELEASE);

		Header[] headers = new Header[] { new BasicHeader("Cookie", getCookie(context)) };
		ApiClient.post(URL,headers,params, new LoginHandler(this));
		
	}
		

	public void login(Activity context, String phonum, String smscode, JsonHttpResponseHandler handler)
	{
    	this.handler = handler;
    	login(context, phonum, smscode);
	}
	
}
