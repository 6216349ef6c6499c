// Stand-in for the chat SDK (EaseMob): a video message's content, with its thumbnail and length.
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
	String localThumb;
	int length;

	public VideoMessageBody(File videoFile, String localThumb, int length, long fileLength) {
		super(videoFile);
		this.localThumb = localThumb;
		this.length = length;
	}

	public String getLocalThumb() {
		return localThumb;
	}

	public int getLength() {
		return length;
	}
}
