// Stand-in for the chat SDK (EaseMob): contacts, blacklists and friend invitations, kept in memory
// for each user on this device. An invitation waits for the invitee and reaches the contact
// listener when the invitee is logged in.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();

	private final Map<String, List<String>> contacts = new HashMap<String, List<String>>();
	private final Map<String, List<String>> blacklists = new HashMap<String, List<String>>();
	/** invitee -> (inviter -> reason) */
	private final Map<String, Map<String, String>> invitations = new HashMap<String, Map<String, String>>();
	private EMContactListener contactListener;

	public static EMContactManager getInstance() {
		return instance;
	}

	public void setContactListener(EMContactListener listener) {
		contactListener = listener;
	}

	public void removeContactListener() {
		contactListener = null;
	}

	private static List<String> listOf(Map<String, List<String>> map, String user) {
		List<String> list = map.get(user);
		if (list == null) {
			list = new ArrayList<String>();
			map.put(user, list);
		}
		return list;
	}

	private static String currentUser() throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null)
			throw new EaseMobException(EaseMobException.ERROR_NETWORK, "not logged in");
		return user;
	}

	public synchronized List<String> getContactUserNames() throws EaseMobException {
		return new ArrayList<String>(listOf(contacts, currentUser()));
	}

	/** Sends a friend invitation; the user becomes a contact when the invitee accepts it. */
	public void addContact(String username, String reason) throws EaseMobException {
		String me = currentUser();
		if (username == null || username.equals(me))
			throw new EaseMobException("cannot add this user");
		synchronized (this) {
			Map<String, String> pending = invitations.get(username);
			if (pending == null) {
				pending = new LinkedHashMap<String, String>();
				invitations.put(username, pending);
			}
			pending.put(me, reason);
		}
	}

	/** Removes the contact on both sides. */
	public void deleteContact(String username) throws EaseMobException {
		String me = currentUser();
		synchronized (this) {
			listOf(contacts, me).remove(username);
			listOf(contacts, username).remove(me);
		}
		if (contactListener != null)
			contactListener.onContactDeleted(Collections.singletonList(username));
	}

	/** The cloud's push of a friend invitation from a user to the current one. */
	public void deliverInvitation(String from, String reason) throws EaseMobException {
		String me = currentUser();
		synchronized (this) {
			Map<String, String> pending = invitations.get(me);
			if (pending == null) {
				pending = new LinkedHashMap<String, String>();
				invitations.put(me, pending);
			}
			pending.put(from, reason);
		}
		if (contactListener != null)
			contactListener.onContactInvited(from, reason);
	}

	/** After a login: the invitations that waited for the user reach the contact listener. */
	void deliverPendingInvitations() {
		String me = EMChatManager.getInstance().getCurrentUser();
		Map<String, String> pending;
		synchronized (this) {
			pending = invitations.get(me) == null ? null : new LinkedHashMap<String, String>(invitations.get(me));
		}
		if (pending == null || contactListener == null)
			return;
		for (Map.Entry<String, String> entry : pending.entrySet())
			contactListener.onContactInvited(entry.getKey(), entry.getValue());
	}

	void acceptInvitation(String username) throws EaseMobException {
		String me = currentUser();
		synchronized (this) {
			Map<String, String> pending = invitations.get(me);
			if (pending == null || !pending.containsKey(username))
				throw new EaseMobException("no invitation from " + username);
			pending.remove(username);
			if (!listOf(contacts, me).contains(username))
				listOf(contacts, me).add(username);
			if (!listOf(contacts, username).contains(me))
				listOf(contacts, username).add(me);
		}
		if (contactListener != null)
			contactListener.onContactAdded(Collections.singletonList(username));
	}

	public synchronized List<String> getBlackListUsernames() {
		String me = EMChatManager.getInstance().getCurrentUser();
		return me == null ? new ArrayList<String>() : new ArrayList<String>(listOf(blacklists, me));
	}

	public void deleteUserFromBlackList(String username) throws EaseMobException {
		String me = currentUser();
		synchronized (this) {
			listOf(blacklists, me).remove(username);
		}
	}
}
