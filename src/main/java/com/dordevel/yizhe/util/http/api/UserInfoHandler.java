/*
 * Handles the user info reply. Each success or failure goes to the UserInfoApi's handler when one
 * is set; otherwise the result code is checked, failures are logged, and a good body is parsed
 * with UserInfoApi.parseUserInfo. The superclass success callback has no headers argument, so the
 * request headers stored at construction are forwarded in their place.
 */
package com.dordevel.yizhe.util.http.api;

import android.util.Log;

import com.dordevel.yizhe.util.http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class UserInfoHandler extends JsonResponseHandler 
{
	final UserInfoApi parent;
	/**
	 * The Cookie header array from loadUserInfo.
	 */
	private final Header[] headers;

	UserInfoHandler(UserInfoApi parent, Header[] headers)
	{
		this.parent = parent;
		this.headers = headers;
	}

	private void logTokenFailure()
	{
		Log.e(UserInfoApi.TAG, "getToken() failed.");
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) 
	{
		Log.i(UserInfoApi.TAG, "onSuccess:" + response.toString());
		if (parent.handler != null)
		{
			parent.handler.onSuccess(statusCode, headers, response);
		}
		else
		{
			// The default 0 is not the accepted value 1, so a body without "ret" is logged as a
			// failure and not parsed. A body with "ret":1 goes on to parseUserInfo.
			int ret = response.optInt("ret", 0);
			if(ret != 1)
			{
				Log.e(UserInfoApi.TAG, "openid or access_token or refresh_token is null");
				logTokenFailure();
				return ;
			}
			UserInfoApi.parseUserInfo(response);
			
		}	

	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		if (parent.handler != null)
        {
            parent.handler.onFailure(statusCode, headers,
                    responseString, throwable);
        }
        else
        {
        	logTokenFailure();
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
		else
		{
			logTokenFailure();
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
		else
		{
			logTokenFailure();
		}
	}
     
	@Override
	public void onFinish()
	{
		Log.i(UserInfoApi.TAG, "onFinish");
	}

	
	
	
}
