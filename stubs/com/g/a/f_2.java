package com.g.a;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the analytics SDK behind the obfuscated name com.g.a.f_2: a(Context) on pause,
 * b(Context) on resume, c(Context) once on a settings screen, and the two event calls. It records
 * nothing and sends nothing.
 */
public class f_2 {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}

	public static void a(Context context, String eventId, Map<String, String> map, int value) {
	}

	public static void a(Context context, String eventId, int value) {
	}
}
