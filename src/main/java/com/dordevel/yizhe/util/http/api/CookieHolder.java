/*
 * Forwards every call to UserInfoApi.getCookie(), holding no value of its own.
 */
package com.dordevel.yizhe.util.http.api;

/**
 * The Cookie header value of signed-in calls: the token's cookie, or the default one before login.
 */
public class CookieHolder {

	public static String getCookie() {
		return UserInfoApi.getCookie();
	}
}
