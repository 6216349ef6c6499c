package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for Tencent's statistics SDK (StatService). It records nothing; the calls only run.
 */
public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
