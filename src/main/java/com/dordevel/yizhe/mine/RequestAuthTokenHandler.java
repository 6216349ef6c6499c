/*
 * Handles the reply to an upload request made for one phone number and reports it through
 * onUploadResult(success, phone, url). Success needs ret 0 (also when ret is absent) and a data
 * object whose url is non-empty; that url is passed back. A nonzero ret and every transport
 * failure go through reportFailure, which also shows a toast asking the user to re-enter.
 */
package com.dordevel.yizhe.mine;

import android.util.Log;

import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.JsonResponseHandler;
import com.dordevel.yizhe.widget.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class RequestAuthTokenHandler extends JsonResponseHandler {
	 
	final RequestAuthenticationActivity activity;
	
	/**
	 * Echoed back unchanged in every onUploadResult call, on success and failure alike.
	 */
	private final String phone;
	
	RequestAuthTokenHandler(final RequestAuthenticationActivity paramRequestAuthenticationActivity, String phone)
	{
		this.activity = paramRequestAuthenticationActivity;
		this.phone = phone;
		
		
	}
	
	private void reportFailure()
	{
		Log.d("test"," failure  -----");
		this.activity.onUploadResult(false, this.phone,"");
		ToastUtil.showDefaultToast(activity, "验证失败，请重新输入");
		Log.e(RequestAuthenticationActivity.TAG, "getToken() failed.");
	}
	
	@Override
	public void onSuccess(int statusCode, JSONObject response)
	{ 
		int ret = response.optInt("ret", 0);
		if (ret != 0)
		{
			Log.e(RequestAuthenticationActivity.TAG, "openid or access_token or refresh_token is null");
			reportFailure();
		}else{
			

					// If data is missing, getJSONObject throws; the exception is printed and
					// control falls to the false result below, so this path reports failure
					// without the toast that reportFailure shows.
					try {
						JSONObject obj =  response.getJSONObject("data");
						if (obj != null) {
							String tc = obj.optString("url", "");

							// An empty or absent url also falls through to the false result rather
							// than passing an empty string as success.
							if (!StringUtils.isEmpty(tc)) {
								this.activity.onUploadResult(true, this.phone, tc);
								return;
							}
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				this.activity.onUploadResult(false, this.phone,"");

		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
	{
		reportFailure();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse)
	{
		reportFailure();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
	{
		reportFailure();
	}
	
	@Override
	public void onFinish()
	{
		Log.i(RequestAuthenticationActivity.TAG, "onFinish");
	}
}
