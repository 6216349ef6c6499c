/*
 * Holds the timeout and user agent that ApiClient passes to both clients it builds.
 */
package com.dordevel.yizhe.util.http;

import android.os.Build;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.prefs.AppPreferences;

public class HttpConfig {
	public static int timeoutMillis = 25000;// 请求超时时间
	/**
	 * Built once at class initialization from the profile's apk version and device build fields,
	 * so later profile changes are not reflected.
	 */
	public static String userAgent = "server_version=" + ProfileHolder.getInstance().getUserInfo().getApk_version() + ";app_version="
			+ Build.MODEL + " os" + Build.VERSION.RELEASE + ";user_agent="
			+ Build.MANUFACTURER + ";" + Build.MODEL + " os"
			+ Build.VERSION.RELEASE + " " + AppPreferences.versionCode + ";platform=1".replaceAll(" ", "");
}
