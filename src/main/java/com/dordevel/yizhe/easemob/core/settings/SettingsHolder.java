/*
 * A lazily created holder shared across the process hands out one SettingsModel. Its setters write
 * each notice switch as a boolean into the private "chat_settings" preferences. The holder also
 * gives the chat user name as the database prefix. Both go through DemoApplication's instance, so
 * that instance must exist before any call.
 */
package com.dordevel.yizhe.easemob.core.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;

/**
 * The chat settings: the new-message notices (notification, sound, vibration, speaker) that the
 * settings screens switch, kept in preferences, and the name of the current user's chat database.
 */
public class SettingsHolder {
	private static SettingsHolder instance;
	private final SettingsModel model = new SettingsModel();

	/**
	 * synchronized, so two threads calling at once cannot create two holders.
	 */
	public static synchronized SettingsHolder getInstance() {
		if (instance == null) {
			instance = new SettingsHolder();
		}
		return instance;
	}

	public SettingsModel getModel() {
		return model;
	}

	/**
	 * Returns the same object as getModel.
	 */
	public SettingsModel getSettingsModel() {
		return model;
	}

	/**
	 * The chat user name, so that each user has a database of their own.
	 */
	public String getDbNamePrefix() {
		return DemoApplication.getInstance().getUserName();
	}

	public static class SettingsModel {

		private SharedPreferences prefs() {
			// The preferences are fetched again on every call; nothing here caches them.
			return DemoApplication.getInstance().getSharedPreferences("chat_settings", Context.MODE_PRIVATE);
		}

		public void setNotificationEnabled(boolean enabled) {
			// commit writes on the calling thread before returning, so the value is stored once
			// the setter returns.
			prefs().edit().putBoolean("notification", enabled).commit();
		}

		public void setSoundEnabled(boolean enabled) {
			prefs().edit().putBoolean("sound", enabled).commit();
		}

		public void setVibrateEnabled(boolean enabled) {
			prefs().edit().putBoolean("vibrate", enabled).commit();
		}

		public void setSpeakerEnabled(boolean enabled) {
			prefs().edit().putBoolean("speaker", enabled).commit();
		}
	}
}
