/*
 * Handles the registration reply. When the RegisterApi has a caller handler, every success and
 * failure goes to it unchanged; otherwise failures are logged and the result code is checked. The
 * success callback receives the response headers directly, so none are stored.
 */
package com.dordevel.yizhe.util.http.api;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class RegisterHandler extends JsonHttpResponseHandler 
{
	final RegisterApi parent;

	RegisterHandler(RegisterApi parent)
	{
		this.parent = parent;
	}

	/**
	 * The single logging path for every failure when no caller handler is set.
	 */
	private void logTokenFailure()
	{
		Log.e(RegisterApi.TAG, "getToken() failed.");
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
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.i(RegisterApi.TAG, "onSuccess:" + response.toString());
		
		if (parent.handler != null)
		{
			parent.handler.onSuccess(statusCode, headers, response);
		}
		else
		{
			// The default 0 is not the accepted value 1, so a body without "ret" is treated as a
			// failure. Only "ret":1 passes without error logs.
			int ret = response.optInt("ret", 0);
			if(ret != 1)
			{
				Log.e(RegisterApi.TAG, "openid or access_token or refresh_token is null");
				logTokenFailure();
				return ;
			}

		}	

	}
     
	@Override
	public void onFinish()
	{
		Log.i(RegisterApi.TAG, "onFinish");
	}

	
	
	
}
