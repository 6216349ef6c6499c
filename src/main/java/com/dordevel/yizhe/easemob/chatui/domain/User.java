/*
 * Contact model built on EMContact, adding the extra fields the contact screens need. getSortKey
 * gives an upper-case pinyin key that ordering code can compare.
 */
package com.dordevel.yizhe.easemob.chatui.domain;

import com.easemob.chat.EMContact;
import com.easemob.util.HanziToPinyin;

/**
 * A chat contact as the contact lists show it: the chat user name and nick, the section letter it
 * is sorted under, its unread count and avatar.
 */
public class User extends EMContact {
	private String header;
	/**
	 * Held here only to be read back; nothing in this class changes it.
	 */
	private int unreadMsgCount;
	public String avatarUrl;
	/** A picker returns getEid() instead of the user name for this contact. */
	public boolean useEid;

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

	/**
	 * The nick in pinyin, upper case, so that Chinese and Latin names sort together.
	 */
	public String getSortKey() {
		// Each token's target is appended in order with no separator, and then the whole key is
		// upper-cased.
		StringBuilder key = new StringBuilder();
		for (HanziToPinyin.Token token : HanziToPinyin.getInstance().get(getNick()))
			key.append(token.target);
		return key.toString().toUpperCase();
	}
}
