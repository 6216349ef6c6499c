/*
 * Holds a user's profile strings plus a one-character header; setHeaderByUid derives that header
 * from the display name that UserInfoCache returns for a uid.
 */
package com.dordevel.yizhe.util.http.model;

import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;
import com.easemob.util.HanziToPinyin.Token;
import com.dordevel.yizhe.util.UserInfoCache;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecialUserInfo implements Serializable{
	  private static final long serialVersionUID = 2094620499592107293L;
	private static final String TAG = SpecialUserInfo.class.getSimpleName();
	public String uid;
	public String head;
	public String md5;
	public String name;
	public String major;
	public String hostitle;
	public String teachtitle;
	public String shorthospital;
	public String department;
	public boolean reget;
	public String phoneName;

	
	public String header;
	public int  isFriends ;//用来判断时 好友，陌生人，或者是自己的
		
	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
	/**
	 * The uid argument, not the uid field, is looked up. Empty names, names starting with a digit,
	 * and names whose first HanziToPinyin token target does not start with a letter a to z get
	 * "#"; otherwise that first letter is uppercased, so a target starting with "w" gives "W". Any
	 * exception, such as an empty token list, also gives "#".
	 */
	public void setHeaderByUid(String uid){
		try {
			String username = UserInfoCache.getInstance().getDisplayName(uid);
				String contactheader = "#";
				if (TextUtils.isEmpty(username)) {
					contactheader = "#";
				} else if (Character.isDigit(username.charAt(0))) {
					contactheader = "#";
				} else {
					ArrayList<Token> tokens = HanziToPinyin.getInstance()
							.get(username.substring(0, 1));
					Token token = tokens.get(0);
					contactheader = token.target.substring(0, 1)
							.toUpperCase();
					char header = contactheader.toLowerCase().charAt(0);
					if (header < 'a' || header > 'z') {
						contactheader = "#";
					}
				}
				// The char named header declared above is out of scope here, so this assigns the
				// field.
				header = contactheader;
		
		} catch (Exception e) {
			header = "#";
			e.printStackTrace();
		}
		
	}
	
	
	
}
