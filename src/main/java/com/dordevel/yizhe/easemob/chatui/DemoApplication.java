/*
 * Starts the app-wide services once per process and is the shared home for account data and flags
 * used across screens. The chat user name and password live in a private "chat_account"
 * preferences file and are read fresh on every get. The contacts, the activity list and three
 * State objects live only in memory and reset with the process. Screens reach all of it through
 * the static instance set in onCreate.
 */
package com.dordevel.yizhe.easemob.chatui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dordevel.yizhe.easemob.chatui.db.DatabaseHelper;
import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.util.pref.PreferenceUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Application: keeps its instance, starts the chat SDK and the image loader, and holds the
 * chat account (user name and password, kept in preferences), the contact list, the open
 * activities and the flags that tell screens to refresh. The push and statistics stand-ins need
 * no start: push registers from the main screen (PushRegistrar), statistics run from the base
 * activities.
 */
public class DemoApplication extends Application {
	/**
	 * Null until onCreate runs; getInstance and c both return this field.
	 */
	private static DemoApplication instance;
	/** The text that the input screen handed back to the login screen. */
	public static String inputText = "";
	/** The nick the chat SDK is told after the chat login. */
	public static String currentUserNick = "";

	/**
	 * setContactList and logout replace this map rather than clear it, so a caller holding the old
	 * map keeps the old contacts.
	 */
	private Map<String, User> contactList = new HashMap<String, User>();
	/**
	 * Activities registered by addActivity, which exitApp finishes together.
	 */
	private final List<Activity> activityList = new ArrayList<Activity>();
	private boolean loginChecked;
	private final State status = new State();
	private final State settings = new State();
	private final State session = new State();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getInstance is non-null for the rest of start-up.
		instance = this;
		PreferenceUtil.getInstance(this).init();
		EMChat.getInstance().init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static DemoApplication getInstance() {
		return instance;
	}

	public static DemoApplication c() {
		return instance;
	}

	/**
	 * Returns the stored chat user name, the same value as getUserName.
	 */
	public String e() {
		return getUserName();
	}

	private SharedPreferences accountPrefs() {
		return getSharedPreferences("chat_account", Context.MODE_PRIVATE);
	}

	public String getUserName() {
		return accountPrefs().getString("username", null);
	}

	public void setUserName(String username) {
		// commit writes synchronously, so the value is on disk when this returns.
		accountPrefs().edit().putString("username", username).commit();
	}

	public String getPassword() {
		return accountPrefs().getString("pwd", null);
	}

	public void setPassword(String pwd) {
		// Passing null removes the key, after which getPassword returns null.
		accountPrefs().edit().putString("pwd", pwd).commit();
	}

	public Map<String, User> getContactList() {
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public PreferenceUtil getPreferences() {
		return PreferenceUtil.getInstance(this);
	}

	/**
	 * Logged in to the chat SDK.
	 */
	public boolean isLoggedIn() {
		return ChatAccount.getInstance().isLoggedIn();
	}

	/**
	 * Logs out of the chat SDK, forgets the password and the contacts, then calls back (callback
	 * may be null).
	 */
	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout();
		// 下一个用户用自己的数据库
		DatabaseHelper.getInstance(this).releaseDatabase();
		// The password is cleared, but the user name is kept.
		setPassword(null);
		setContactList(new HashMap<String, User>());
		if (callback != null) {
			// The callback only ever gets onSuccess; this method never reports a failure.
			callback.onSuccess();
		}
	}

	/**
	 * The splash has checked the stored token.
	 */
	public void setLoginChecked(boolean loginChecked) {
		this.loginChecked = loginChecked;
	}

	/**
	 * After the login check: the screens that look at the status and settings flags reload.
	 */
	public void refreshState() {
		// Raises changed on the status flags and refresh on the settings flags; nothing here
		// lowers them again.
		status.setChanged(true);
		settings.setRefresh(true);
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every activity added and ends the process.
	 */
	public void exitApp() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
		// Killing its own process ends every thread as well, so nothing after this line runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public State getStatus(String key) {
		// The key is ignored: every caller shares this one State, and getSettings and getSession
		// work the same way.
		return status;
	}

	public State getSettings(String key) {
		return settings;
	}

	public State getSession(String key) {
		return session;
	}

	/**
	 * Flags of the app's state that screens set and read: changed (the dynamics reload), refresh
	 * (the doctors reload), enabled (an update check was asked for), dirty (the case was switched).
	 */
	public static class State {
		private boolean changed;
		private boolean refresh;
		private boolean enabled;
		private boolean dirty;

		public boolean isChanged() {
			return changed;
		}

		public void setChanged(boolean changed) {
			this.changed = changed;
		}

		public boolean isRefresh() {
			return refresh;
		}

		public void setRefresh(boolean refresh) {
			this.refresh = refresh;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		public void setDirty(boolean dirty) {
			this.dirty = dirty;
		}
	}
}
