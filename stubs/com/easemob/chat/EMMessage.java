// Stand-in for the chat SDK (EaseMob): a chat message, kept in its conversation by the local
// store of EMChatManager.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
	public enum Type {
		TXT, VOICE, IMAGE, LOCATION, FILE, VIDEO
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}

	public enum ChatType {
		Chat, GroupChat
	}

	private static long lastId;

	public Direct direct;
	public Status status = Status.CREATE;
	public int progress;
	public boolean isAcked;
	boolean unread;
	private final Type type;
	private ChatType chatType = ChatType.Chat;
	private String from;
	private String to;
	private String msgId;
	private long msgTime;
	private MessageBody body;
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
		this.msgTime = System.currentTimeMillis();
		this.msgId = nextId(msgTime);
	}

	/** Ids grow with the time, and differ even within one millisecond. */
	private static synchronized String nextId(long time) {
		lastId = Math.max(lastId + 1, time * 1000);
		return String.valueOf(lastId);
	}

	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	public static EMMessage createReceiveMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.RECEIVE);
		message.to = EMChatManager.getInstance().getCurrentUser();
		message.unread = true;
		return message;
	}

	public Type getType() {
		return type;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public MessageBody getBody() {
		return body;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public void setAttribute(String key, boolean value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, int value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public int getIntAttribute(String key, int defaultValue) {
		Object value = attributes.get(key);
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	/** The conversation this message belongs to: the other party, or the group. */
	String conversationId() {
		if (chatType == ChatType.GroupChat || direct == Direct.SEND)
			return to;
		return from;
	}

	@Override
	public String toString() {
		return "msg{from:" + from + ", to:" + to + ", id:" + msgId + ", type:" + type + ", body:"
				+ (body instanceof TextMessageBody ? ((TextMessageBody) body).getMessage() : body) + "}";
	}
}
