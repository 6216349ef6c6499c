/*
 * Handles the login reply and forwards every success and failure to the LoginApi's handler when
 * one is set. Without a caller handler, failures get no handling and a success is only checked and
 * logged.
 */
package com.dordevel.yizhe.util.http.api;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class LoginHandler extends JsonHttpResponseHandler 
{
	final LoginApi parent;
	 
	LoginHandler(LoginApi parent)
	{
		this.parent = parent;
	}
 
 
	/**
	 * With no caller handler, this and the other failure overloads do nothing, so errors are not
	 * logged here.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		if (parent.handler != null)
        {
            parent.handler.onFailure(statusCode, headers,
                    responseString, throwable);
        }
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		if (parent.handler != null)
        {
            parent.handler.onFailure(statusCode, headers, throwable,
                    errorResponse);
        }
	}
	 


	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		if (parent.handler != null)
        {
            parent.handler.onFailure(statusCode, headers, throwable,
                    errorResponse);
        }
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.i(LoginApi.TAG, "onSuccess:" + response.toString());
		
		if (parent.handler != null)
		{
			parent.handler.onSuccess(statusCode, headers, response);
		}
		else
		{
			// Here the default and the accepted value are both 1, so a body with no "ret" passes.
			// For example, "ret":0 logs the whole response and returns.
			int ret = response.optInt("ret", 1);
			if(ret != 1)
			{
				Log.e(LoginApi.TAG, "openid or access_token or refresh_token is null  " + response );
				return ;
			}
		}	

	}
     
	@Override
	public void onFinish()
	{
		Log.i(LoginApi.TAG, "onFinish");
	}

	
	
	
}
