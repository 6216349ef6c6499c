/*
 * Holds the current session: auth token, UserInfo, login and relogin flags, IMEI and a
 * connectivity flag. The shared instance comes from ProfileHolder, and the static saveLogin and
 * updateToken change that instance's token. parseUserInfo turns a server reply into a UserInfo.
 * Several getters return the same UserInfo, and getUserId, getAccountId and getPatientId all
 * resolve the id from the token first.
 */
package com.dordevel.yizhe.login;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dordevel.yizhe.login.auth.Token;
import com.dordevel.yizhe.login.auth.TokenImpl;

public class UserProfile implements Serializable {

	private static final long serialVersionUID = 6504824582326313543L;
	private static final String TAG = UserProfile.class.getSimpleName();
	private String pid; 
	private Token authToken;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
	private String imei;
	private boolean initialized = false;
	private UserInfo userInfo = null;
	private Boolean loginFlag = false;
	private Boolean needRelogin = false;
	
	private boolean connected = true;
	private boolean fromPush = false;

	public void setUserInfo(UserInfo stUserInfo) {
		this.userInfo = stUserInfo;
	}
	
	public void setAuthToken(Token stAuthToken) {
		this.authToken = stAuthToken;
	}

	public void setLoginFlag(Boolean stLoginFlag) {
		this.loginFlag = stLoginFlag;
	}
	
	/**
	 * Runs reset, so a new profile has no token, an empty pid, login flag false and an empty
	 * UserInfo instead of null.
	 */
	public UserProfile() {
		reset();
	}
	
	/**
	 * Copies fields from response "data" into a new UserInfo, using "" or false for absent keys.
	 * If "data" is missing, the result stays blank; if "report" is missing, the other fields are
	 * set but the report list stays empty.
	 */
	public static UserInfo parseUserInfo(JSONObject response){
		UserInfo stUserInfo = new UserInfo();
		try{
			JSONObject data=response.getJSONObject("data");
			if(data!=null){
				
				stUserInfo.set_uid(data.optString("uid", ""));
				stUserInfo.set_hxpasswd(data.optString("hxpasswd", ""));
				stUserInfo.set_name(data.optString("name",""));
				stUserInfo.set_age(data.optString("age",""));
				stUserInfo.set_sex(data.optString("sex",""));
				stUserInfo.set_head(data.optString("head",""));
				stUserInfo.set_qrcode(data.optString("qrcode",""));
				stUserInfo.set_hospital(data.optString("hospital", ""));
				stUserInfo.set_department(data.optString("department", ""));
				stUserInfo.set_hostitle(data.optString("hostitle",""));
				stUserInfo.set_shorthospital(data.optString("shorthospital",""));
				stUserInfo.set_teachtitle(data.optString("teachtitle",""));
				stUserInfo.set_major(data.optString("major", ""));
				stUserInfo.set_desc(data.optString("desc", ""));
				stUserInfo.set_advantage(data.optString("advantage", ""));
				stUserInfo.set_authinfo(data.optString("authinfo", ""));
				stUserInfo.set_isauth(data.optBoolean("isauth", false));

				JSONArray infoArray = data.getJSONArray("report");
				if(infoArray!=null){
					ArrayList<ReportItem> reportlist = new ArrayList<ReportItem>();  
					for (int i = 0; i<infoArray.length(); i++) {
						// For a non-object element this is null, and the next line throws, so the
						// exception is caught and the report list is left empty.
						JSONObject jasonTemp = infoArray.optJSONObject(i);
						ReportItem stReport = new ReportItem();
						stReport.title= jasonTemp.optString("title",""); 
						stReport.url= jasonTemp.optString("url",""); 
						stReport.image= jasonTemp.optString("image","");
						reportlist.add(stReport);
					}
					stUserInfo.set_reportlist(reportlist);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return stUserInfo;
	}
	
	
	/**
	 * Replaces the shared profile's token with one built from the login values; the login flag is
	 * not touched here.
	 */
	public static void saveLogin(String uid, String token, String rftoken, String logintype, String pid, String hxpsw,String imei){
		TokenImpl curtoken = new TokenImpl(uid, token,
				rftoken, logintype, pid, hxpsw);
		curtoken.setImei(imei);
		
		ProfileHolder.getInstance().setAuthToken(curtoken);	
	}
	
	public static void updateToken(String token){
		// The held token must be a TokenImpl for this cast; with no token held, nothing changes.
		TokenImpl curtoken = (TokenImpl) ProfileHolder.getInstance().getAuthToken();
		if (curtoken != null) {
			curtoken.setToken(token);
			
			ProfileHolder.getInstance().setAuthToken(curtoken);
		}
	}
	
	
	public String getPid() {
		return pid;
	}

	/**
	 * The current patient id, which the token holds.
	 */
	public String getUserId() {
		// Prefers the token's pid and falls back to the profile's pid, which reset leaves as an
		// empty string.
		return authToken != null ? authToken.getPid() : pid;
	}

	public String getAccountId() {
		return getUserId();
	}

	public String getPatientId() {
		return getUserId();
	}

	public Token getToken() {
		return authToken;
	}

	public Token getAuthToken() {
		return authToken;
	}

	public String getUid() {
		return authToken != null ? authToken.getUid() : null;
	}
	
	public Boolean getLoginFlag() {
		return loginFlag;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public UserInfo getUser() {
		return userInfo;
	}

	public UserInfo getCurrentUser() {
		return userInfo;
	}

	public UserInfo getLoginUser() {
		return userInfo;
	}

	public UserInfo getProfile() {
		return userInfo;
	}

	public UserInfo getAccount() {
		return userInfo;
	}

	public UserInfo getBuyInfo() {
		return userInfo;
	}

	public void setInstance(UserInfo stUserInfo) {
		setUserInfo(stUserInfo);
	}

	public void setInstance(String imei) {
		setImei(imei);
	}

	/**
	 * Logged in: the login flag is set and a token is held.
	 */
	public boolean isLoggedIn() {
		// loginFlag is a Boolean, so after setLoginFlag(null) this unboxing throws
		// NullPointerException.
		return loginFlag && authToken != null;
	}

	public void setFromPush(boolean fromPush) {
		this.fromPush = fromPush;
	}
	
	public void setNeedRelogin(boolean xgbl) {
		this.needRelogin = xgbl;		
	}
	/**
	 * needRelogin, imei, connected and fromPush keep their current values.
	 */
	public void reset() {
		authToken = null;
		pid="";
		initialized = false;
		userInfo = new UserInfo();
		loginFlag = false;
	}
	 
	public void setConnected(boolean isConnectioned) {
		this.connected = isConnectioned;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isNetworkAvailable() {
		return connected;
	}
}
