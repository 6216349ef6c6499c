// Stand-in for the chat SDK (EaseMob): a chat group kept by the local group store
// (EMGroupManager).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup extends EMContact {
	final List<String> members = new ArrayList<String>();
	final List<String> blockedUsers = new ArrayList<String>();
	String owner;
	String description;
	boolean isPublic;
	boolean membersOnly;

	public EMGroup(String groupId) {
		super(groupId);
	}

	public String getGroupId() {
		return username;
	}

	public String getGroupName() {
		return nick;
	}

	public void setGroupName(String name) {
		this.nick = name;
	}

	public String getDescription() {
		return description;
	}

	public String getOwner() {
		return owner;
	}

	public boolean isMembersOnly() {
		return membersOnly;
	}

	public List<String> getMembers() {
		return new ArrayList<String>(members);
	}

	public int getAffiliationsCount() {
		return members.size();
	}
}
