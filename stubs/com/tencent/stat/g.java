package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for Tencent's statistics SDK under its obfuscated name (the StatService of the
 * chat screens): a = onResume, b = onPause. It records nothing.
 */
public class g {

	public static void a(Context context) {
		StatService.onResume(context);
	}

	public static void b(Context context) {
		StatService.onPause(context);
	}
}
