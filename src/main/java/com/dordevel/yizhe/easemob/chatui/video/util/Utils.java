/*
 * Static checks of the running Android API level against two version codes.
 */
package com.dordevel.yizhe.easemob.chatui.video.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public class Utils {
	private Utils() {
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean hasJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
}
