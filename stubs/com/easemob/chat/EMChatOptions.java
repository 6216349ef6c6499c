// Stand-in for the chat SDK (EaseMob): the user's chat notification settings.
package com.easemob.chat;

public class EMChatOptions {
	private boolean notificationEnable = true;
	private boolean noticedBySound = true;
	private boolean noticedByVibrate = true;
	private boolean useSpeaker = true;

	public boolean getNotificationEnable() {
		return notificationEnable;
	}

	public void setNotificationEnable(boolean enable) {
		notificationEnable = enable;
	}

	public boolean getNoticedBySound() {
		return noticedBySound;
	}

	public void setNoticeBySound(boolean enable) {
		noticedBySound = enable;
	}

	public boolean getNoticedByVibrate() {
		return noticedByVibrate;
	}

	public void setNoticedByVibrate(boolean enable) {
		noticedByVibrate = enable;
	}

	public boolean getUseSpeaker() {
		return useSpeaker;
	}

	public void setUseSpeaker(boolean enable) {
		useSpeaker = enable;
	}
}
