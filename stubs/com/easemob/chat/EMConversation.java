// Stand-in for the chat SDK (EaseMob): the messages exchanged with one user or group, kept in
// memory by EMChatManager's local store.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String username;
	private final boolean isGroup;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String username, boolean isGroup) {
		this.username = username;
		this.isGroup = isGroup;
	}

	public String getUserName() {
		return username;
	}

	public boolean isGroup() {
		return isGroup;
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : messages) {
			if (message.unread)
				count++;
		}
		return count;
	}

	public synchronized void resetUnreadMsgCount() {
		for (EMMessage message : messages)
			message.unread = false;
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized EMMessage getMessage(int position) {
		EMMessage message = messages.get(position);
		message.unread = false;
		return message;
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMMessage message : messages) {
			if (message.getMsgId().equals(msgId))
				return message;
		}
		return null;
	}

	/** Stores the message in time order; a message with the same id replaces the stored one. */
	public synchronized void addMessage(EMMessage message) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).getMsgId().equals(message.getMsgId())) {
				messages.set(i, message);
				return;
			}
		}
		int at = messages.size();
		while (at > 0 && messages.get(at - 1).getMsgTime() > message.getMsgTime())
			at--;
		messages.add(at, message);
	}

	public synchronized void removeMessage(String msgId) {
		EMMessage message = getMessage(msgId);
		if (message != null)
			messages.remove(message);
	}

	public synchronized void clear() {
		messages.clear();
	}
}
