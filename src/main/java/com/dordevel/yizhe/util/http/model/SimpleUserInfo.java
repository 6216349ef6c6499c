/*
 * Plain Serializable user record of string profile fields and a reget flag, without the md5,
 * phoneName, header and isFriends fields of SpecialUserInfo.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;

public class SimpleUserInfo implements Serializable {
	private static final String TAG = SimpleUserInfo.class.getSimpleName();
	public String uid;
	public String head;
	public String name;
	public String major;
	public String hostitle;
	public String teachtitle;
	public String shorthospital;
	public String department;
	public boolean reget;
}
