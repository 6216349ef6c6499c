// Stand-in for the chat SDK (EaseMob): a voice message's content, with its length in seconds.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
	private final int length;

	public VoiceMessageBody(File file, int length) {
		super(file);
		this.length = length;
	}

	public int getLength() {
		return length;
	}
}
