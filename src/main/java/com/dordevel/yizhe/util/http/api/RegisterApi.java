/*
 * Posts phone, SMS code and password to the doctor registration path through ApiClient, adding an
 * old flag derived from whether the user is new; the overload taking a response handler stores it
 * on the instance, then delegates.
 */
package com.dordevel.yizhe.util.http.api;

import android.app.Activity;

import com.dordevel.yizhe.util.http.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class RegisterApi {
	
	static String TAG = RegisterApi.class.getSimpleName();
	
	private static String URL = "/doctor/register";
	

	JsonHttpResponseHandler handler = null;

	public void register(Activity context, String phonum, String smscode,String passwd, 
			boolean  isNewUSer )
	{
		
		RequestParams params = new RequestParams();	
		params.put("phone", phonum);
		params.put("smscode", smscode);
		params.put("passwd", passwd);
		// The flag is inverted from the argument: a new user sends old as 0, an existing user
		// sends 1.
		if( isNewUSer)
		{
			params.put("old", "0");
		}
		else
		{
			params.put("old", "1");
		}
		ApiClient.post(URL, null, params, new RegisterHandler(this));
	}

	public void register(Activity context, String phonum, String smscode,String passwd, 
			boolean  isNewUSer, JsonHttpResponseHandler handler)
	{
    	this.handler = handler;
    	register(context, phonum, smscode,passwd, isNewUSer);
	}
	
}
