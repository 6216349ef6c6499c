package com.dordevel.yizhe.util.http.api;

import android.app.Activity;

import com.c.a.a.ag;
import com.dordevel.yizhe.util.http.ApiClient;

public class RegisterApi {
	
	static String TAG = RegisterApi.class.getSimpleName();
	
	private static String URL = "/doctor/register";
	

	com.c.a.a.s handler = null;

	public void register(Activity context, String phonum, String smscode,String passwd, 
			boolean  isNewUSer )
	{
		
		ag params = new ag();	
		params.b("phone", phonum);
		params.b("smscode", smscode);
		params.b("passwd", passwd);
		if( isNewUSer)
		{
			params.b("old", "0");
		}
		else
		{
			params.b("old", "1");
		}
		ApiClient.get(URL, params, new RegisterHandler(this));
	}

	public void register(Activity context, String phonum, String smscode,String passwd, 
			boolean  isNewUSer, com.c.a.a.s handler)
	{
    	this.handler = handler;
    	register(context, phonum, smscode,passwd, isNewUSer);
	}
	
}
