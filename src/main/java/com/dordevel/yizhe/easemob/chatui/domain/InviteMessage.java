/*
 * Plain data holder for one invitation or application row. InviteMessageDao fills it from the
 * table and writes it back, and its status enum is stored by ordinal.
 */
package com.dordevel.yizhe.easemob.chatui.domain;

/**
 * A friend invitation or a group application, as stored in new_friends_msgs.
 */
public class InviteMessage {
	/**
	 * Row id, set by InviteMessageDao.saveMessage from the insert result. It is -1 when the insert
	 * did not happen.
	 */
	private int id;
	private String from;
	/**
	 * Stored as a long in the time column and read back with getLong.
	 */
	private long time;
	private String reason;
	private InviteMessageStatus status;
	private String groupId;
	private String groupName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMessageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMessageStatus status) {
		this.status = status;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/** Stored by ordinal: never reorder. */
	public enum InviteMessageStatus {
		/** 被邀请 */
		BEINVITEED,
		/** 被拒绝 */
		BEREFUSED,
		/** 对方同意 */
		BEAGREED,
		/** 对方申请加群 */
		BEAPPLYED,
		/** 我同意了对方的请求 */
		AGREED,
		/** 我拒绝了对方的请求 */
		REFUSED
	}
}
