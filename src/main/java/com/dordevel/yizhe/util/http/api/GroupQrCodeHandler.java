/*
 * Handles the group QR code reply. With a caller handler set on the GroupQrCodeApi, every callback
 * is forwarded unchanged. Without one, failures and nonzero "ret" values show a failure toast on
 * the stored Activity and log an error, and a good reply goes to
 * GroupQrCodeApi.parseGroupQrCodeUrl.
 */
package com.dordevel.yizhe.util.http.api;

import android.app.Activity;
import android.util.Log;

import com.dordevel.yizhe.widget.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class GroupQrCodeHandler extends JsonHttpResponseHandler 
{
	final GroupQrCodeApi parent;
	/**
	 * The Activity from loadGroupQrCode, kept so showFailure can display its toast.
	 */
	private final Activity context;

	GroupQrCodeHandler(GroupQrCodeApi parent, Activity context)
	{
		this.parent = parent;
		this.context = context;
	}

	/**
	 * Runs on every failure path that has no caller handler: it shows the toast on context and
	 * logs.
	 */
	private void showFailure()
	{
		ToastUtil.showDefaultToast(context, "操作失败");
		Log.e(GroupQrCodeApi.TAG, "getToken() failed.");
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
        	showFailure();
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
			showFailure();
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
			showFailure();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.i(GroupQrCodeApi.TAG, "onSuccess:" + response.toString());
		
		if (parent.handler != null)
		{
			parent.handler.onSuccess(statusCode, headers, response);
		}
		else
		{
			// A reply without "ret" counts as 0 and goes on to URL parsing. For example, "ret":1
			// shows the toast and stops.
			int ret = response.optInt("ret", 0);
			if(ret != 0)
			{
				Log.e(GroupQrCodeApi.TAG, "openid or access_token or refresh_token is null");
				showFailure();
				return ;
			}
			GroupQrCodeApi.parseGroupQrCodeUrl(response);
		}	

	}

     
	@Override
	public void onFinish()
	{
		Log.i(GroupQrCodeApi.TAG, "onFinish");
	}

	
	
	
}
