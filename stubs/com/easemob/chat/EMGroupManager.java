// Stand-in for the chat SDK (EaseMob): chat groups, kept in memory on this device. Creating,
// joining, applying, adding members, unblocking and leaving work on that store; the
// "from server" calls answer from it.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
	/** group id -> (applicant -> reason) */
	private final Map<String, Map<String, String>> applications = new HashMap<String, Map<String, String>>();
	private final List<GroupChangeListener> listeners = new ArrayList<GroupChangeListener>();
	private long lastId = System.currentTimeMillis();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void addGroupChangeListener(GroupChangeListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeGroupChangeListener(GroupChangeListener listener) {
		listeners.remove(listener);
	}

	private void groupChanged(String groupId) {
		for (GroupChangeListener listener : new ArrayList<GroupChangeListener>(listeners))
			listener.onGroupChanged(groupId);
	}

	private static String currentUser() throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null)
			throw new EaseMobException(EaseMobException.ERROR_NETWORK, "not logged in");
		return user;
	}

	private synchronized EMGroup groupOf(String groupId) throws EaseMobException {
		EMGroup group = groups.get(groupId);
		if (group == null)
			throw new EaseMobException("no group " + groupId);
		return group;
	}

	/** The store is in memory, so the groups are always loaded. */
	public void loadAllGroups() {
	}

	/** The current user's groups. */
	public synchronized List<EMGroup> getAllGroups() {
		String me = EMChatManager.getInstance().getCurrentUser();
		List<EMGroup> mine = new ArrayList<EMGroup>();
		for (EMGroup group : groups.values()) {
			if (group.members.contains(me))
				mine.add(group);
		}
		return mine;
	}

	public synchronized EMGroup getGroup(String groupId) {
		return groupId == null ? null : groups.get(groupId);
	}

	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		currentUser();
		return getAllGroups();
	}

	public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		currentUser();
		return groupOf(groupId);
	}

	public synchronized List<EMGroupInfo> getAllPublicGroupsFromServer() throws EaseMobException {
		currentUser();
		List<EMGroupInfo> infos = new ArrayList<EMGroupInfo>();
		for (EMGroup group : groups.values()) {
			if (group.isPublic)
				infos.add(new EMGroupInfo(group.getGroupId(), group.getGroupName()));
		}
		return infos;
	}

	private EMGroup createGroup(String name, String desc, String[] members, boolean isPublic) throws EaseMobException {
		String me = currentUser();
		synchronized (this) {
			lastId = Math.max(lastId + 1, System.currentTimeMillis());
			EMGroup group = new EMGroup(String.valueOf(lastId));
			group.setGroupName(name);
			group.description = desc;
			group.owner = me;
			group.isPublic = isPublic;
			group.members.add(me);
			if (members != null) {
				for (String member : members) {
					if (!group.members.contains(member))
						group.members.add(member);
				}
			}
			groups.put(group.getGroupId(), group);
			return group;
		}
	}

	/**
	 * allowInvites is ignored in this stub; in the SDK it decides whether members other than the
	 * owner may invite users into the private group.
	 */
	public EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvites) throws EaseMobException {
		EMGroup group = createGroup(groupName, desc, members, false);
		group.membersOnly = true;
		return group;
	}

	/** A public group; needApprovalRequired makes it members-only (joining needs an application). */
	public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired) throws EaseMobException {
		EMGroup group = createGroup(groupName, desc, members, true);
		group.membersOnly = needApprovalRequired;
		return group;
	}

	public void joinGroup(String groupId) throws EaseMobException {
		String me = currentUser();
		EMGroup group = groupOf(groupId);
		synchronized (this) {
			if (group.membersOnly)
				throw new EaseMobException(EaseMobException.NO_PERMISSION, "the group needs an application");
			if (group.blockedUsers.contains(me))
				throw new EaseMobException(EaseMobException.NO_PERMISSION, "blocked in this group");
			if (!group.members.contains(me))
				group.members.add(me);
		}
		groupChanged(groupId);
	}

	/** Asks the owner to let the current user in; the owner's listener hears of it when logged in. */
	public void applyJoinToGroup(String groupId, String reason) throws EaseMobException {
		String me = currentUser();
		EMGroup group = groupOf(groupId);
		synchronized (this) {
			Map<String, String> pending = applications.get(groupId);
			if (pending == null) {
				pending = new LinkedHashMap<String, String>();
				applications.put(groupId, pending);
			}
			pending.put(me, reason);
		}
		if (group.owner.equals(EMChatManager.getInstance().getCurrentUser())) {
			for (GroupChangeListener listener : new ArrayList<GroupChangeListener>(listeners))
				listener.onApplicationReceived(groupId, group.getGroupName(), me, reason);
		}
	}

	/** Lets an applicant into the group. */
	public void acceptApplication(String username, String groupId) throws EaseMobException {
		currentUser();
		EMGroup group = groupOf(groupId);
		synchronized (this) {
			Map<String, String> pending = applications.get(groupId);
			if (pending != null)
				pending.remove(username);
			if (!group.members.contains(username))
				group.members.add(username);
		}
		groupChanged(groupId);
	}

	public void addUsersToGroup(String groupId, String[] newMembers) throws EaseMobException {
		currentUser();
		EMGroup group = groupOf(groupId);
		synchronized (this) {
			for (String member : newMembers) {
				if (!group.members.contains(member))
					group.members.add(member);
			}
		}
		groupChanged(groupId);
	}

	public void exitFromGroup(String groupId) throws EaseMobException {
		String me = currentUser();
		EMGroup group = groupOf(groupId);
		synchronized (this) {
			if (group.owner.equals(me))
				throw new EaseMobException(EaseMobException.NO_PERMISSION, "the owner cannot leave, only dissolve");
			group.members.remove(me);
		}
		EMChatManager.getInstance().deleteConversation(groupId);
		groupChanged(groupId);
	}

	/** Dissolves the group (owner only). */
	public void exitAndDeleteGroup(String groupId) throws EaseMobException {
		String me = currentUser();
		EMGroup group = groupOf(groupId);
		synchronized (this) {
			if (!group.owner.equals(me))
				throw new EaseMobException(EaseMobException.NO_PERMISSION, "only the owner dissolves the group");
			groups.remove(groupId);
			applications.remove(groupId);
		}
		EMChatManager.getInstance().deleteConversation(groupId);
		groupChanged(groupId);
	}

	public void changeGroupName(String groupId, String newName) throws EaseMobException {
		currentUser();
		EMGroup group = groupOf(groupId);
		synchronized (this) {
			group.setGroupName(newName);
		}
		groupChanged(groupId);
	}

	public void unblockUser(String groupId, String username) throws EaseMobException {
		currentUser();
		EMGroup group = groupOf(groupId);
		synchronized (this) {
			group.blockedUsers.remove(username);
		}
		groupChanged(groupId);
	}

	public synchronized List<String> getBlockedUsers(String groupId) throws EaseMobException {
		currentUser();
		return new ArrayList<String>(groupOf(groupId).blockedUsers);
	}
}
