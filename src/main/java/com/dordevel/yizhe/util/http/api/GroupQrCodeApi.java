/*
 * Requests a group QR code by GET with the group id, and sends the stored access token as the
 * Cookie. The request goes out as soon as the object is constructed. A GroupQrCodeHandler forwards
 * the reply to the constructor's handler; without one, it shows a failure toast or extracts the
 * URL.
 */
package com.dordevel.yizhe.util.http.api;

import android.app.Activity;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * 
 * 向服务器请求群二维码
 */
public class GroupQrCodeApi {	
	
	static String TAG = GroupQrCodeApi.class.getSimpleName();
	
	private static String URL = "/doctor/groupqrcode";

	JsonHttpResponseHandler handler = null;
	
	

	/**
	 * Any exception while reading the access token is caught and printed. That leaves ret null, so
	 * the empty-string branch applies.
	 */
	public static  String getCookie() {
		UserProfile tmpProfile = ProfileHolder.getInstance();		
		String ret = null;
		try
		{
			ret = tmpProfile.getAuthToken().getAccessToken();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if(StringUtils.isEmpty(ret))
		{
			// no stored access token: send no credentials
			ret = "";
		}
		return ret;
	}
	
	/**
	 * Returns data.url. If the URL is absent it returns "". If the response has no "data" object,
	 * getJSONObject throws, the catch falls through, and the result is also "".
	 */
	public static String parseGroupQrCodeUrl(JSONObject response)
	{
		UserInfo stUserInfo = new UserInfo();		
		try {
			JSONObject data = response.getJSONObject("data");
			if(data != null)
			{
				return data.optString("url", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}		
		return "";
	}
	
	public void loadGroupQrCode(Activity context, String groupid)
	{		
		RequestParams params = new RequestParams();
		params.put("url", "1");
		params.put("conid", groupid);  
		Header[] headers = new Header[] { new BasicHeader("Cookie", getCookie()) };
		ApiClient.get(URL, headers,params, new GroupQrCodeHandler(this, context));
	}

	/**
	 * The handler is stored before loadGroupQrCode runs, so the response handler always sees it.
	 */
	public GroupQrCodeApi(Activity context, String uid, JsonHttpResponseHandler handler)
	{
    	this.handler = handler;
    	loadGroupQrCode(context, uid);
	}
	
}
