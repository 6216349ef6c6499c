package com.dordevel.yizhe.util.http.api;

import android.app.Activity;
import android.text.TextUtils;

import com.c.a.a.ag;
import com.dordevel.yizhe.util.http.ApiClient;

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
	

	com.c.a.a.s handler = null;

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
		
		ag params = new ag();	
		
		
		params.b("smscode", smscode);
		if(!(TextUtils.isEmpty(oldpass)))
			params.b("oldpass", oldpass);
		if(!(TextUtils.isEmpty(newpass)))
			params.b("newpass", newpass);
		params.b("phone", phone);
		Header[] headers = new Header[] { new BasicHeader("Cookie", getCookie()) };
		ApiClient.post(URL, headers,params,  new ChangePhoneHandler(this,headers));
	}

	public void changePhone(Activity context, String phone, String smscode, String oldpass, String newpass,com.c.a.a.s handler)
	{
    	this.handler = handler;
    	changePhone( context, phone, smscode,  oldpass,  newpass);
	}
	
}
