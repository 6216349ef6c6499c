// Stand-in for the chat SDK (EaseMob): the SDK's entry point. It keeps the application context
// that the local store uses for its broadcasts and files.
package com.easemob.chat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class EMChat {
	private static final EMChat instance = new EMChat();
	private Context appContext;
	private boolean debugMode;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
		try {
			ApplicationInfo info = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.getString("EASEMOB_APPKEY") != null)
				EMChatConfig.getInstance().APPKEY = info.metaData.getString("EASEMOB_APPKEY");
		} catch (PackageManager.NameNotFoundException e) {
			// no meta-data: the key stays empty
		}
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	Context getAppContext() {
		return appContext;
	}

	File getFilesDir() {
		return appContext == null ? null : new File(appContext.getFilesDir(), "chat");
	}
}
