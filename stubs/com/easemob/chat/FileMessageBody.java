// Stand-in for the chat SDK (EaseMob): a message body carrying a file. Without the chat cloud the
// remote url is where the sending stand-in keeps the file (see cloud.HttpFileManager).
package com.easemob.chat;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
	String fileName;
	String localUrl;
	String remoteUrl;

	FileMessageBody() {
	}

	FileMessageBody(File file) {
		this.fileName = file.getName();
		this.localUrl = file.getAbsolutePath();
	}

	public String getFileName() {
		return fileName;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}
}
