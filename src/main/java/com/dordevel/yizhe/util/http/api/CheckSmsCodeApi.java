/*
 * Sends a phone number and SMS code as form parameters in a POST to the doctor code-check path
 * through ApiClient; the overload that takes a response handler stores it on this instance before
 * the request goes out.
 */
package com.dordevel.yizhe.util.http.api;

import android.app.Activity;

import com.dordevel.yizhe.util.http.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class CheckSmsCodeApi {
	
	static String TAG = CheckSmsCodeApi.class.getSimpleName();
	
	private static String URL = "/doctor/checksmscode";
	
	
	JsonHttpResponseHandler handler = null;

	public void checkSmsCode(Activity context, String identity, String smscode)
	{
		
		RequestParams params = new RequestParams();	
		params.put("phone", identity);
		params.put("smscode", smscode);
		
		ApiClient.post(URL, null, params, new CheckSmsCodeHandler(this));
	}

	public void checkSmsCode(Activity context, String phonenum, String code, JsonHttpResponseHandler handler)
	{
    	// Assigned before delegating, so the field is already set when CheckSmsCodeHandler is
    	// built with this instance.
    	this.handler = handler;
    	checkSmsCode(context, phonenum, code);
	}
	
}
