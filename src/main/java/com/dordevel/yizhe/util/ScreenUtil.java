/*
 * Both values are read from the system display metrics on every call, so nothing is cached.
 */
package com.dordevel.yizhe.util;

import android.content.res.Resources;

/**
 * The screen size in pixels, read from the system resources, so no Context is needed.
 */
public class ScreenUtil {

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
}
