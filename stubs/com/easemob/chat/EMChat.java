// Stand-in for the chat SDK (EaseMob): the SDK's entry point. It keeps the application context
// that the local store uses for its broadcasts and files.
package com.easemob.chat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class EMChat {
	private static final EMChat instance = new EMChat();
	private Context appContext;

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

	/** The stand-in logs the same either way. */
	public void setDebugMode(boolean debugMode) {
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	/**
	 * "Uploads" the SDK's log: the chat cloud is not here, so the kept lines go to log.txt in the
	 * stand-in's storage.
	 */
	public void uploadLog(EMCallBack callback) {
		File dir = getFilesDir();
		if (dir == null) {
			callback.onError(-1, "chat SDK not initialised");
			return;
		}
		dir.mkdirs();
		try {
			FileWriter writer = new FileWriter(new File(dir, "log.txt"));
			for (String line : EMLog.getLines())
				writer.write(line + "\n");
			writer.close();
			callback.onSuccess();
		} catch (IOException e) {
			callback.onError(-1, e.getMessage());
		}
	}

	Context getAppContext() {
		return appContext;
	}

	File getFilesDir() {
		// Null until init stores a context. Before that, uploadLog answers with an error and
		// EMChatConfig.getStorageUrl returns null.
		return appContext == null ? null : new File(appContext.getFilesDir(), "chat");
	}
}
