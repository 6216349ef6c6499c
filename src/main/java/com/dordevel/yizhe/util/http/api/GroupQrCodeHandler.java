package com.dordevel.yizhe.util.http.api;

import android.app.Activity;
import android.util.Log;

import com.dordevel.yizhe.widget.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class GroupQrCodeHandler extends com.c.a.a.s 
{
	final GroupQrCodeApi parent;
	private final Activity context;

	GroupQrCodeHandler(GroupQrCodeApi parent, Activity context)
	{
		this.parent = parent;
		this.context = context;
	}

	private void showFailure()
	{
		ToastUtil.showDefaultToast(context, "操作失败");
		Log.e(GroupQrCodeApi.TAG, "getToken() failed.");
	}
	
	@Override
	public void a(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		if (parent.handler != null)
        {
            parent.handler.a(statusCode, headers,
                    responseString, throwable);
        }
        else
        {
        	showFailure();
        }
	}

	@Override
	public void a(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		if (parent.handler != null)
        {
            parent.handler.a(statusCode, headers, throwable,
                    errorResponse);
        }
		else
		{
			showFailure();
		}
	}
	 


	@Override
	public void a(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		if (parent.handler != null)
        {
            parent.handler.a(statusCode, headers, throwable,
                    errorResponse);
        }
		else
		{
			showFailure();
		}
	}

	@Override
	public void a(int statusCode, Header[] headers, JSONObject response) {
		Log.i(GroupQrCodeApi.TAG, "onSuccess:" + response.toString());
		
		if (parent.handler != null)
		{
			parent.handler.a(statusCode, headers, response);
		}
		else
		{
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
	public void d()
	{
		Log.i(GroupQrCodeApi.TAG, "onFinish");
	}

	
	
	
}
