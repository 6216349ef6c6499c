package com.dordevel.yizhe.util.http.api;

import android.app.Activity;

import com.c.a.a.ag;
import com.dordevel.yizhe.util.http.ApiClient;

public class CheckSmsCodeApi {
	
	static String TAG = CheckSmsCodeApi.class.getSimpleName();
	
	private static String URL = "/doctor/checksmscode";
	
	
	com.c.a.a.s handler = null;

	public void checkSmsCode(Activity context, String identity, String smscode)
	{
		
		ag params = new ag();	
		params.b("phone", identity);
		params.b("smscode", smscode);
		
		ApiClient.get(URL, params, new CheckSmsCodeHandler(this));
	}

	public void checkSmsCode(Activity context, String phonenum, String code, com.c.a.a.s handler)
	{
    	this.handler = handler;
    	checkSmsCode(context, phonenum, code);
	}
	
}
