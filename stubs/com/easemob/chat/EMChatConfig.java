// Stand-in for the chat SDK (EaseMob): its configuration, the app key and the file storage.
package com.easemob.chat;

import java.io.File;

public class EMChatConfig {
	private static final EMChatConfig instance = new EMChatConfig();
	/** Read from the manifest meta-data EASEMOB_APPKEY by EMChat.init. */
	public String APPKEY = "";

	public static EMChatConfig getInstance() {
		return instance;
	}

	/** Where the local stand-in keeps the files of sent messages. */
	public String getStorageUrl() {
		File dir = EMChat.getInstance().getFilesDir();
		return dir == null ? null : dir.getAbsolutePath();
	}
}
