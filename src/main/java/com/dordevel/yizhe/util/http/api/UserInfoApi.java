/*
 * Fetches a user's profile by GET with the uid and a withhxpasswd flag, and parses replies into a
 * UserInfo. The Cookie is the stored access token, or a default cookie when none is stored. The
 * static Cookie builder is also used by ChangePhoneApi, so changing it affects that request too. A
 * UserInfoHandler forwards the reply to the handler field or parses it itself.
 */
package com.dordevel.yizhe.util.http.api;

import android.app.Activity;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.ReportItem;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 向服务器请求用户信息
 */
public class UserInfoApi {	
	
	static String TAG = UserInfoApi.class.getSimpleName();
	
	private static String URL = "/patient/getuserinfo";

	JsonHttpResponseHandler handler = null;
	
	/**
	 * Always returns a UserInfo. If the "data" object is missing, getJSONObject throws and no
	 * field is set. An absent string field becomes "", and an absent isauth becomes false.
	 */
	public static UserInfo  parseUserInfo(JSONObject response)
	{
		UserInfo stUserInfo = new UserInfo();		
		try {
			JSONObject data = response.getJSONObject("data");
			if(data != null)
			{
				stUserInfo.set_uid(data.optString("uid", ""));
				stUserInfo.set_name(data.optString("name", ""));
				stUserInfo.set_age(data.optString("age", ""));
				stUserInfo.set_sex(data.optString("sex", ""));
				stUserInfo.set_head(data.optString("head", ""));				
				stUserInfo.set_qrcode(data.optString("qrcode", ""));
				stUserInfo.set_hospital(data.optString("hospital", ""));
				stUserInfo.set_department(data.optString("department", ""));
				stUserInfo.set_hostitle(data.optString("hostitle", ""));
				stUserInfo.set_shorthospital(data.optString("shorthospital", ""));
				stUserInfo.set_teachtitle(data.optString("teachtitle", ""));
				stUserInfo.set_major(data.optString("major", ""));
				stUserInfo.set_desc(data.optString("desc", ""));
				stUserInfo.set_advantage(data.optString("advantage", ""));
				stUserInfo.set_authinfo(data.optString("authinfo", ""));
				stUserInfo.set_isauth(data.optBoolean("isauth", false));
				
				// getJSONArray throws when "report" is absent or not an array. The catch then
				// returns the user with the fields above filled but no report list.
				JSONArray infoArray = data.getJSONArray("report");
				if(infoArray != null)
				{
					ArrayList<ReportItem> reportlist = new ArrayList<ReportItem>();
					for(int m= 0; m<infoArray.length();m++)
					{
						// optJSONObject gives null for an entry that is not an object. The
						// optString calls on it then throw, so one bad entry drops the whole
						// report list.
						JSONObject jasonTemp = infoArray.optJSONObject(m);
						ReportItem stReport = new ReportItem();
						stReport.title  = jasonTemp.optString("title", "");
						stReport.url  = jasonTemp.optString("url", "");
						stReport.image  = jasonTemp.optString("image", "");
						
						reportlist.add(stReport);
					}				
					stUserInfo.set_reportlist(reportlist);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}		
		return stUserInfo;
	}
	
	public static  String getCookie() {
		UserProfile tmpProfile = ProfileHolder.getInstance();		
		String ret = null;
		try
		{
			// A failure while reading the token is caught and printed, which leaves ret null so
			// the fallback below is used.
			ret = tmpProfile.getAuthToken().getAccessToken();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if(StringUtils.isEmpty(ret))
		{
			// no stored access token: fall back to a default cookie
			StringBuilder cookie = new StringBuilder(100);
			
			cookie.append("token=").append("YOUR_ACCESS_TOKEN;");
			cookie.append("uid=").append(1).append(";");
			cookie.append("logintype=").append(1);
			cookie.append(";pid=#*&%%&*#");
			ret = cookie.toString();
		}
		return ret;
	}

	public void loadUserInfo(Activity context, String uid)
	{		
		RequestParams params = new RequestParams();
		params.put("withhxpasswd", "1");
		params.put("uid", uid);

		// The same array is given to UserInfoHandler, so a forwarded success carries this
		// request's Cookie header.
		Header[] headers = new Header[] { new BasicHeader("Cookie", getCookie()) };
		ApiClient.get(URL, headers,params,  new UserInfoHandler(this,headers));
	}

	public void loadUserInfo(Activity context, String uid, JsonHttpResponseHandler handler)
	{
    	this.handler = handler;
    	loadUserInfo(context, uid);
	}
	
}
