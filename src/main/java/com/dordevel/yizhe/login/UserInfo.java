/*
 * Holds one user's profile fields and keeps them per openid in an in-memory map and as JSON
 * strings in the "TOKEN_DB_KEY" shared preferences. saveToFile writes to both stores; loadFromFile
 * checks the map first, then parses the preferences; rmFromFile clears both. getCurUid takes the
 * uid from the shared profile. When that uid is missing, it reads the uid from the UserInfo stored
 * under the token's uid.
 */
package com.dordevel.yizhe.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dordevel.yizhe.login.auth.Token;
import com.dordevel.yizhe.login.auth.TokenManager;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class UserInfo implements Serializable {
	
	private static final long serialVersionUID = -2285366620236653144L;
	private static final String TAG = "UserInfo";
	private static final String SAVE_KEY = "USER_INFO_KEY";
	/**
	 * Cache shared by all instances and filled by both loadFromFile and saveToFile, so a cached
	 * entry wins over what is in preferences.
	 */
	private static ConcurrentHashMap<String, UserInfo> mUserMap = new ConcurrentHashMap<String, UserInfo>();
	
	public String uid;
	String hxpasswd;
	
	public String name;
	String age;
	String sex;
	
	public String head;
	String qrcode;
	String apk_version;
	
	public String hostitle;
	public String hospital;
	public String shorthospital;
	public String department;
	public String teachtitle;
	public String major;
	/**
	 * Starts as an empty list, so get_reportlist returns a list until set_reportlist replaces it.
	 */
	ArrayList<ReportItem> reportlist= new ArrayList<ReportItem>();
	boolean loginstate;
	public boolean buy = false;
	
	String desc;
	String advantage;
	String authinfo;
	boolean isauth;
	public String pid;
	public UserInfo(){
	}
	
	public static String getCurUid(Context context){
		UserProfile loginUser = ProfileHolder.getInstance();
		// Throws if the shared profile's UserInfo has been set to null.
		String logUin = loginUser.getUserInfo().get_uid();
		
		// A null uid, or one of length 0 or 1, counts as absent and triggers the token fallback.
		if (logUin == null || logUin.length() <= 1) {

			Token curToken = TokenManager.currentToken;
			// The token is loaded from storage only when none is held in memory.
			if (curToken == null ){
				TokenManager.loadToken(context);
				curToken = TokenManager.currentToken;
			}
			// Cleared so that an invalid token or missing stored info yields null, not the short
			// uid.
			logUin = null;
			Log.i(TAG, "getUidInPreferences token;  //" + curToken);
			if (curToken != null && curToken.isValid()) {
				// Looks up stored info under the token's uid, which must be the key saveToFile was
				// called with.
				UserInfo loginInfo = UserInfo.loadFromFile(context, curToken.getUid());
				if (loginInfo != null && loginInfo.get_uid()!=null) {
					logUin = loginInfo.get_uid();
				}
			}
			Log.i(TAG, "getUidInPreferences;  //" + logUin);
		}
		
		return logUin;
	}
	
	public static String getCurUiname(Context context){
		String nickname = null;
		return nickname;
	}
	
	
	public static boolean hasUid(Context context){
		boolean hasLogin = false;
		Log.i(TAG, "hasUid;  //" + hasLogin);
	
		return hasLogin;
	}
	
	
	public String get_qrcode() {
		return qrcode;
	}
	
	
	
	public String get_hxpasswd() {
		return hxpasswd;
	}

	public void setLoginstate(boolean state, int item) {

		loginstate = state;
	}
	
	public boolean isLoginstate() {
		return loginstate;
	}
	public String get_uid() {
		return uid;
	}
	public void set_uid(String uid) {
		this.uid = uid;
	}
	public void set_hxpasswd(String hxpasswd) {
		this.hxpasswd = hxpasswd;
	}
	public String get_name() {
		return name;
	}
	public void set_name(String name) {
		this.name = name;
	}
	public String get_age() {
		return age;
	}
	public void set_age(String age) {
		this.age = age;
	}
	public String get_sex() {
		return sex;
	}
	public void set_sex(String sex) {
		this.sex = sex;
	}
	public String get_head() {
		return head;
	}
	public void set_head(String head) {
		this.head = head;
	}
	public void set_qrcode(String qrcode) {
		this.qrcode = qrcode;
	}
	public String get_hospital() {
		return hospital;
	}
	public void set_hospital(String hospital) {
		this.hospital = hospital;
	}
	public String get_department() {
		return department;
	}
	public void set_department(String department) {
		this.department = department;
	}
	public String get_hostitle() {
		return hostitle;
	}
	public void set_hostitle(String hostitle) {
		this.hostitle = hostitle;
	}
	public String get_shorthospital() {
		return shorthospital;
	}
	public void set_shorthospital(String shorthospital) {
		this.shorthospital = shorthospital;
	}
	public String get_teachtitle() {
		return teachtitle;
	}
	public void set_teachtitle(String teachtitle) {
		this.teachtitle = teachtitle;
	}
	public String get_major() {
		return major;
	}
	public void set_major(String major) {
		this.major = major;
	}
	
	public ArrayList<ReportItem> get_reportlist() {
		return reportlist;
	}
	public void set_reportlist(ArrayList<ReportItem> reportlist) {
		this.reportlist = reportlist;

	}

	public String get_desc() {
		return desc;
	}
	public void set_desc(String desc) {
		this.desc = desc;
	}
	public String get_advantage() {
		return advantage;
	}
	public void set_advantage(String advantage) {
		this.advantage = advantage;
	}
	public String get_authinfo() {
		return authinfo;
	}
	public void set_authinfo(String authinfo) {
		this.authinfo = authinfo;
	}
	public boolean get_isauth() {
		return isauth;
	}
	public void set_isauth(boolean aisauth) {
		this.isauth = aisauth;
	}
	

	public String getPid() {
		return pid;
	}

	@JsonIgnore
	public String getUserId() {
		return pid;
	}

	@JsonIgnore
	public String getId() {
		return pid;
	}

	public String getApk_version() {
		return apk_version;
	}
	public void setApk_version(String apk_version) {
		this.apk_version = apk_version;
	}
	
	
	/**
	 * Returns the cached entry for openid, or else parses the stored JSON and caches it; any
	 * exception or error is logged and gives null.
	 */
	public static UserInfo loadFromFile(Context ctx, String openid) {

		UserInfo userInfo = null;
		try {
			// Holding the map lock makes check, load and put one step, so two loadFromFile callers
			// cannot both parse the same entry.
			synchronized (mUserMap) {
				if (mUserMap.containsKey(openid)) {
					userInfo = mUserMap.get(openid);
				} else {
					SharedPreferences settings = ctx.getSharedPreferences("TOKEN_DB_KEY", Context.MODE_PRIVATE);
					String userSer = settings.getString(SAVE_KEY +openid, "");

					Log.i(TAG, "loadFromFile;  //" + openid);

					ObjectMapper mapper = new ObjectMapper();
					userInfo = mapper.readValue(userSer, UserInfo.class);
					// Only non-null results are cached, so a failed read is tried again on the
					// next call.
					if(userInfo != null)
						mUserMap.put(openid, userInfo);
				}
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());
			userInfo = null;
		} catch (Throwable e) {
			Log.e(TAG, e.toString());
			userInfo = null;
		}
		return userInfo;
	}

	/**
	 * Caches this very object, so later loadFromFile calls return this instance until it is
	 * removed.
	 */
	public void saveToFile(Context ctx, String openid) {
		mUserMap.put(openid, this);

		SharedPreferences settings = ctx.getSharedPreferences("TOKEN_DB_KEY", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		StringWriter ss = new StringWriter();
		String userInfoStr = "";
		ObjectMapper objectMapper = new ObjectMapper();

		// A serialization failure is only printed; whatever reached the writer, possibly nothing,
		// is still stored.
		try {
			objectMapper.writeValue(ss, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		userInfoStr = ss.toString();

		Log.i(TAG, "saveToFile:" + openid);

		editor.putString(SAVE_KEY +openid, userInfoStr);
		// commit writes synchronously and blocks the caller until the preferences are saved.
		editor.commit();
	}
	
	
	
	/**
	 * Removes the entry from both the cache and preferences; any exception is swallowed.
	 */
	public void rmFromFile(Context ctx, String openid) {
		try {

			mUserMap.remove(openid);
			SharedPreferences settings = ctx.getSharedPreferences("TOKEN_DB_KEY", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();

			Log.i(TAG, "rmFromFile:" + openid);

			editor.remove(SAVE_KEY +openid);
			editor.commit();

		} catch (Exception e) {
		}
	}
}
