/*
 * A per-application singleton over one private preferences file; it keeps only the application
 * context, so any context may be passed to getInstance().
 */
package com.dordevel.yizhe.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's switches (e.g. "m2_env_test", the test server), kept in one preferences file. init()
 * opens the file; DemoApplication calls it at start and hands this object out as getPreferences().
 */
public class PreferenceUtil {
	private static PreferenceUtil instance;
	private final Context context;
	private SharedPreferences prefs;

	private PreferenceUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * One instance for the application (a new one only when the application itself is new).
	 */
	public static synchronized PreferenceUtil getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PreferenceUtil(context);
		}
		return instance;
	}

	public boolean isInitialized() {
		return prefs != null;
	}

	/**
	 * Must run before getBoolean() or setValue(), which read prefs and would meet null without it;
	 * isInitialized() tells whether it has run.
	 */
	public void init() {
		prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void setValue(String key, boolean value) {
		// commit() writes synchronously, so the call returns only after the file is written.
		prefs.edit().putBoolean(key, value).commit();
	}
}
