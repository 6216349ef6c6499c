package com.dordevel.yizhe.easemob.chatui.domain;

import com.easemob.chat.EMContact;

/**
 * A chat contact as the contact lists show it: the chat user name and nick, the section letter it
 * is sorted under, its unread count and avatar.
 */
public class User extends EMContact {
	private String header;
	private int unreadMsgCount;
	public String avatarUrl;

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
}
