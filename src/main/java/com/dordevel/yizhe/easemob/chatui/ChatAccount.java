/*
 * Puts the chat SDK's session state behind one shared object; every answer is read live from the
 * SDK, and nothing is stored here.
 */
package com.dordevel.yizhe.easemob.chatui;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

/**
 * The chat account of this device, as the chat SDK keeps its session.
 */
public class ChatAccount {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final ChatAccount instance = new ChatAccount();

	public static ChatAccount getInstance() {
		return instance;
	}

	/**
	 * A chat session exists (a user is logged in to the chat SDK).
	 */
	public boolean isLoggedIn() {
		return EMChat.getInstance().isLoggedIn();
	}

	/**
	 * The stored chat session lets the app go straight to the main screen.
	 */
	public boolean canAutoLogin() {
		// Gives the same answer as isLoggedIn: a stored SDK session is the only test.
		return isLoggedIn();
	}

	/**
	 * The chat user name of the session ("p" + the user's id).
	 */
	public String getHxUserId() {
		return EMChatManager.getInstance().getCurrentUser();
	}

	/**
	 * Called before the groups and conversations of the stored user are loaded. The SDK keeps
	 * its session from the login on, so there is nothing to open.
	 */
	public void prepareSession() {
	}
}
