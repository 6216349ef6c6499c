/*
 * Asks for a new token by POSTing an empty parameter set. The whole Cookie header is the stored
 * refresh token, or a fixed default cookie when none is stored. A RefreshTokenHandler built with
 * this object handles the reply. The one-argument overload stores the caller's handler in the
 * field before sending.
 */
package com.dordevel.yizhe.util.http.api;

import android.util.Log;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**刷新token
 */
public class RefreshTokenApi {
	static String TAG = RefreshTokenApi.class.getSimpleName();
	
	private static String URL = "/patient/rftoken";
	

	JsonHttpResponseHandler handler = null;

	/**
	 * Reads data.token with "" as the default. A response without a "data" object throws
	 * JSONException, which is caught and printed.
	 */
	void parseRefreshToken(JSONObject response)
	{
		JSONObject data;
		try {
			data = response.getJSONObject("data");
			
			if(data != null)
			{
				String tokenstr = data.optString("token", ""); 
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private String getCookie() {
		UserProfile tmpProfile = ProfileHolder.getInstance();	
		// This lookup has no try, unlike UserInfoApi.getCookie, so an exception from it reaches
		// refreshToken's caller before anything is sent.
		String ret = tmpProfile.getAuthToken().getRefreshToken();
		if(StringUtils.isEmpty(ret))
		{
			// no stored refresh token: fall back to a default cookie
			StringBuilder cookie = new StringBuilder(100);
			 
			cookie.append("token=").append("YOUR_DEFAULT_TOKEN;");
			cookie.append("uid=").append(1).append(";");
			cookie.append("rftoken=").append("YOUR_REFRESH_TOKEN;");
			cookie.append("logintype=").append(1).append(";");
			cookie.append("pid=").append(1);
			ret = cookie.toString();
		}
		return ret;
	}
	
	public void refreshToken()
	{
		
		RequestParams params = new RequestParams();	
		Header[] headers = new Header[] {  new BasicHeader("Cookie", getCookie()) };
		Log.d("test4124"," refresh token--------");
		ApiClient.post(URL, headers,params,  new RefreshTokenHandler(this));
	}

	public void refreshToken(JsonHttpResponseHandler handler)
	{
    	this.handler = handler;
    	refreshToken();
	}
}
