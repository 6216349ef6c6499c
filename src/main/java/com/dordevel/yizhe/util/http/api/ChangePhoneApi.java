/*
 * Sends a POST with the phone number, the SMS code and, when given, the old and new passwords,
 * using the stored access token as the Cookie header. A ChangePhoneHandler handles the reply and
 * reads this object's handler field. The six-argument overload stores the caller's handler before
 * sending.
 */
package com.dordevel.yizhe.util.http.api;

import android.app.Activity;
import android.text.TextUtils;

import com.dordevel.yizhe.util.http.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * 更换手机号
 *
 */
public class ChangePhoneApi {
	
	static String TAG = ChangePhoneApi.class.getSimpleName();
	
	private static String URL = "/patient/changephone";
	

	/**
	 * Read by ChangePhoneHandler on every callback. While it is null, the handler logs results
	 * itself. It stays set for later calls on the same object.
	 */
	JsonHttpResponseHandler handler = null;

	/**
	 * ChangePhoneHandler calls this on a zero "ret". A response without a "data" object is caught
	 * here and its stack trace printed, so nothing is thrown.
	 */
	final void checkData(JSONObject response)
	{
		JSONObject data;
		try {
			data = response.getJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	private String getCookie() {
		
		return UserInfoApi.getCookie();

	}
	
	
	public void changePhone(Activity context, String phone, String smscode, String oldpass, String newpass)
	{
		
		RequestParams params = new RequestParams();	
		
		
		params.put("smscode", smscode);
		// TextUtils.isEmpty is true for both null and "", so either value leaves the password out
		// of the request.
		if(!(TextUtils.isEmpty(oldpass)))
			params.put("oldpass", oldpass);
		if(!(TextUtils.isEmpty(newpass)))
			params.put("newpass", newpass);
		params.put("phone", phone);
		Header[] headers = new Header[] { new BasicHeader("Cookie", getCookie()) };
		ApiClient.post(URL, headers,params,  new ChangePhoneHandler(this,headers));
	}

	public void changePhone(Activity context, String phone, String smscode, String oldpass, String newpass,JsonHttpResponseHandler handler)
	{
    	this.handler = handler;
    	changePhone( context, phone, smscode,  oldpass,  newpass);
	}
	
}
