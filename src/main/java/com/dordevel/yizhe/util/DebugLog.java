/*
 * Thin wrappers over android.util.Log that print only while the static enabled flag is true.
 */
package com.dordevel.yizhe.util;

import android.util.Log;

public class DebugLog {
	// 此变量用于控制是否输出调试信息
	private static boolean enabled = true;

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void errorThrowable(String tag, String msg, Throwable tr) {
		if (enabled) {
			// A null throwable falls back to the overload without one, so no stack trace is
			// printed.
			if (null != tr)
				Log.e(tag, msg, tr);
			else {
				Log.e(tag, msg);
			}

		}
	}

	public static void log(String tag, String msg, Throwable tr) {
		debugThrowable(tag, msg, tr);
	}

	public static void debugThrowable(String tag, String msg, Throwable tr) {
		if (enabled) {
			if (null != tr)
				Log.d(tag, msg, tr);
			else {
				Log.d(tag, msg);
			}

		}
	}

	public static void infoThrowable(String tag, String msg, Throwable tr) {
		if (enabled) {
			if (null != tr)
				Log.i(tag, msg, tr);
			else {
				Log.i(tag, msg);
			}
		}
	}
}
