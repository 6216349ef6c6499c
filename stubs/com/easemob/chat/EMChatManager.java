// Stand-in for the chat SDK (EaseMob): the chat service. The chat cloud is not here, so this keeps
// accounts and, for each user, the conversations and their messages in memory on this device.
// Messages from others reach it through deliverMessage (the cloud's push), which stores the
// message and sends the new-message broadcast the app's receivers listen for; a lost connection
// is reported through deliverDisconnected. The chat options are kept in preferences, as the SDK
// keeps them.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();

	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Map<String, String> nicks = new HashMap<String, String>();
	private final Map<String, Hashtable<String, EMConversation>> conversationsByUser = new HashMap<String, Hashtable<String, EMConversation>>();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	private final List<EMCallStateChangeListener> callListeners = new ArrayList<EMCallStateChangeListener>();
	private EMChatOptions chatOptions;
	private String currentUser;
	private String callPeer;

	public static EMChatManager getInstance() {
		return instance;
	}

	// ---- account ----

	/** Accepts any non-empty user name and password and makes that user the current one. */
	public void login(String username, String password, EMCallBack callback) {
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			callback.onError(-1005, "invalid user or password");
			return;
		}
		synchronized (this) {
			currentUser = username;
			// A known user keeps the first password stored, and a later login with a different
			// password still succeeds, whereas the SDK's login fails on a wrong password at its
			// server.
			if (!accounts.containsKey(username))
				accounts.put(username, password);
		}
		callback.onProgress(100, "login");
		callback.onSuccess();
		for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners))
			listener.onConnected();
		EMContactManager.getInstance().deliverPendingInvitations();
	}

	public synchronized void logout() {
		currentUser = null;
		callPeer = null;
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public boolean isConnected() {
		return getCurrentUser() != null;
	}

	public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password))
			throw new EaseMobException(-1, "user name and password must not be empty");
		if (accounts.containsKey(username))
			throw new EaseMobException(EaseMobException.USER_ALREADY_EXISTS, "user already exists");
		accounts.put(username, password);
	}

	public synchronized boolean updateCurrentUserNick(String nick) {
		if (currentUser == null)
			return false;
		nicks.put(currentUser, nick);
		return true;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (!connectionListeners.contains(listener))
			connectionListeners.add(listener);
		if (isConnected())
			listener.onConnected();
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	/**
	 * The chat cloud's report of a lost connection: the registered connection listeners hear
	 * onDisconnected with the error code (-1014: the account logged in on another device).
	 */
	public void deliverDisconnected(int error) {
		for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners))
			listener.onDisconnected(error);
	}

	/** Nothing to do here: the stand-in shows no notifications of its own. */
	public void activityResumed() {
	}

	/** The options last set, kept in the SDK's preferences as the SDK keeps them. */
	public synchronized EMChatOptions getChatOptions() {
		// Built once: the first call reads the stored flags, each true when unset, and later calls
		// return that object until setChatOptions replaces it. Before EMChat.init there are no
		// preferences, so the defaults are neither read nor saved.
		if (chatOptions == null) {
			chatOptions = new EMChatOptions();
			SharedPreferences prefs = optionPrefs();
			if (prefs != null) {
				chatOptions.setNotificationEnable(prefs.getBoolean("notification", true));
				chatOptions.setNoticeBySound(prefs.getBoolean("sound", true));
				chatOptions.setNoticedByVibrate(prefs.getBoolean("vibrate", true));
				chatOptions.setUseSpeaker(prefs.getBoolean("speaker", true));
			}
		}
		return chatOptions;
	}

	public synchronized void setChatOptions(EMChatOptions options) {
		chatOptions = options;
		SharedPreferences prefs = optionPrefs();
		if (prefs != null)
			prefs.edit().putBoolean("notification", options.getNotificationEnable())
					.putBoolean("sound", options.getNoticedBySound()).putBoolean("vibrate", options.getNoticedByVibrate())
					.putBoolean("speaker", options.getUseSpeaker()).commit();
	}

	private static SharedPreferences optionPrefs() {
		Context context = EMChat.getInstance().getAppContext();
		return context == null ? null : context.getSharedPreferences("easemob_chat_options", Context.MODE_PRIVATE);
	}

	// ---- conversations ----

	/** The current user's conversations; empty when nobody is logged in. */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		// This fresh table is not kept, so conversations put into it before login are dropped.
		if (currentUser == null)
			return new Hashtable<String, EMConversation>();
		Hashtable<String, EMConversation> conversations = conversationsByUser.get(currentUser);
		if (conversations == null) {
			conversations = new Hashtable<String, EMConversation>();
			conversationsByUser.put(currentUser, conversations);
		}
		return conversations;
	}

	/** The store is in memory, so the conversations are always loaded. */
	public void loadAllConversations() {
		getAllConversations();
	}

	public synchronized EMConversation getConversation(String username) {
		Hashtable<String, EMConversation> conversations = getAllConversations();
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			// Before login the new conversation is handed out but not stored, so messages added to
			// it are lost.
			conversation = new EMConversation(username, EMGroupManager.getInstance().getGroup(username) != null);
			if (currentUser != null)
				conversations.put(username, conversation);
		}
		return conversation;
	}

	public synchronized boolean deleteConversation(String username) {
		return getAllConversations().remove(username) != null;
	}

	public boolean deleteConversation(String username, boolean isGroup) {
		return deleteConversation(username);
	}

	public synchronized boolean clearConversation(String username) {
		EMConversation conversation = getAllConversations().get(username);
		if (conversation == null)
			return false;
		conversation.clear();
		return true;
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : getAllConversations().values())
			count += conversation.getUnreadMsgCount();
		return count;
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMConversation conversation : getAllConversations().values()) {
			EMMessage message = conversation.getMessage(msgId);
			if (message != null)
				return message;
		}
		return null;
	}

	// ---- messages ----

	/** Stores the message in its conversation. */
	public void saveMessage(EMMessage message) {
		saveMessage(message, true);
	}

	public void saveMessage(EMMessage message, boolean notify) {
		String id = message.conversationId();
		if (id != null)
			getConversation(id).addMessage(message);
	}

	/**
	 * Sends a message: it is stored in its conversation, its file (if any) is handed over, and its
	 * status is set to SUCCESS, or FAIL when nobody is logged in or the file is missing.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		message.direct = EMMessage.Direct.SEND;
		if (message.getFrom() == null)
			message.setFrom(getCurrentUser());
		message.status = EMMessage.Status.INPROGRESS;
		// With nobody logged in, the message is never stored, only marked FAIL below.
		if (getCurrentUser() != null)
			saveMessage(message);
		String error = null;
		if (getCurrentUser() == null) {
			error = "not logged in";
		} else if (message.getTo() == null) {
			error = "no receiver";
		} else if (message.getBody() instanceof FileMessageBody) {
			FileMessageBody body = (FileMessageBody) message.getBody();
			// Nothing is uploaded: the remote URL is set to the local path, whereas the SDK would
			// set the URL of the file on its server.
			if (body.getLocalUrl() == null || !new File(body.getLocalUrl()).isFile())
				error = "file not found: " + body.getLocalUrl();
			else
				body.setRemoteUrl(body.getLocalUrl());
		}
		if (error != null) {
			message.status = EMMessage.Status.FAIL;
			if (callback != null)
				callback.onError(error.startsWith("file") ? -1 : EaseMobException.ERROR_NETWORK, error);
			return;
		}
		message.progress = 100;
		if (callback != null)
			callback.onProgress(100, null);
		message.status = EMMessage.Status.SUCCESS;
		if (callback != null)
			callback.onSuccess();
	}

	/** Marks the received message as read and acknowledged. */
	public void ackMessageRead(String from, String msgId) throws EaseMobException {
		if (getCurrentUser() == null)
			throw new EaseMobException(EaseMobException.ERROR_NETWORK, "not logged in");
		// For an unknown sender, getConversation creates and keeps an empty conversation, even
		// though no message is then found to mark.
		EMMessage message = getConversation(from).getMessage(msgId);
		if (message != null) {
			message.isAcked = true;
			message.unread = false;
		}
	}

	/** Fetches the file of a received message to its local path. */
	public void asyncFetchMessage(final EMMessage message) {
		if (!(message.getBody() instanceof FileMessageBody)) {
			message.status = EMMessage.Status.SUCCESS;
			return;
		}
		FileMessageBody body = (FileMessageBody) message.getBody();
		message.status = EMMessage.Status.INPROGRESS;
		new HttpFileManager(EMChat.getInstance().getAppContext(), EMChatConfig.getInstance().getStorageUrl())
				.downloadFile(body.getRemoteUrl(), body.getLocalUrl(), EMChatConfig.getInstance().APPKEY, null,
						new CloudOperationCallback() {
							@Override
							public void onSuccess(String result) {
								message.status = EMMessage.Status.SUCCESS;
							}

							@Override
							public void onError(String msg) {
								message.status = EMMessage.Status.FAIL;
							}

							@Override
							public void onProgress(int progress) {
								message.progress = progress;
							}
						});
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg." + EMChatConfig.getInstance().APPKEY;
	}

	public String getIncomingVoiceCallBroadcastAction() {
		return "easemob.incomingvoicecall.invite." + EMChatConfig.getInstance().APPKEY;
	}

	/**
	 * The chat cloud's push of a message to the current user: stores it, unread, in its
	 * conversation and sends the new-message broadcast with its id ("msgid"), sender ("from") and
	 * type ordinal ("type"). Returns false when nobody is logged in.
	 */
	public boolean deliverMessage(EMMessage message) {
		if (getCurrentUser() == null)
			return false;
		message.direct = EMMessage.Direct.RECEIVE;
		message.unread = true;
		message.status = EMMessage.Status.SUCCESS;
		if (message.getTo() == null)
			message.setReceipt(getCurrentUser());
		saveMessage(message);
		Context context = EMChat.getInstance().getAppContext();
		if (context != null) {
			Intent intent = new Intent(getNewMessageBroadcastAction());
			intent.setPackage(context.getPackageName());
			intent.putExtra("msgid", message.getMsgId());
			intent.putExtra("from", message.getFrom());
			intent.putExtra("type", message.getType().ordinal());
			context.sendOrderedBroadcast(intent, null);
		}
		return true;
	}

	// ---- voice calls ----

	public void addVoiceCallStateChangeListener(EMCallStateChangeListener listener) {
		if (!callListeners.contains(listener))
			callListeners.add(listener);
	}

	public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
		callListeners.remove(listener);
	}

	/**
	 * Calls a user. The states arrive on the main thread: CONNECTING, CONNECTED, and ACCEPTED when
	 * the callee answers; the stand-in's callee answers at once.
	 */
	public void makeVoiceCall(String username) throws EMServiceNotReadyException {
		if (getCurrentUser() == null)
			throw new EMServiceNotReadyException("not logged in");
		if (TextUtils.isEmpty(username))
			throw new EMServiceNotReadyException("no user to call");
		synchronized (this) {
			callPeer = username;
		}
		// The posts run in order after this method returns, so listeners see CONNECTING, CONNECTED
		// and ACCEPTED on the next looper turns, never during the call itself.
		postCallState(EMCallStateChangeListener.CallState.CONNECTING, null);
		postCallState(EMCallStateChangeListener.CallState.CONNECTED, null);
		postCallState(EMCallStateChangeListener.CallState.ACCEPTED, null);
	}

	/**
	 * The chat cloud's push of a voice call from a user to the current one: sends the incoming-call
	 * broadcast with "from" and "type" ("voice"). Returns false when nobody is logged in or a call
	 * is going on.
	 */
	public boolean deliverIncomingCall(String from) {
		synchronized (this) {
			if (currentUser == null || callPeer != null)
				return false;
			callPeer = from;
		}
		Context context = EMChat.getInstance().getAppContext();
		if (context != null) {
			Intent intent = new Intent(getIncomingVoiceCallBroadcastAction());
			intent.setPackage(context.getPackageName());
			intent.putExtra("from", from);
			intent.putExtra("type", "voice");
			context.sendBroadcast(intent);
		}
		postCallState(EMCallStateChangeListener.CallState.CONNECTED, null);
		return true;
	}

	public void answerCall() throws EMServiceNotReadyException {
		// endsCall(false) only checks, so an answered call stays active until rejectCall or
		// endCall clears callPeer.
		if (!endsCall(false))
			throw new EMServiceNotReadyException("no call to answer");
		postCallState(EMCallStateChangeListener.CallState.ACCEPTED, null);
	}

	public void rejectCall() throws EMServiceNotReadyException {
		if (!endsCall(true))
			throw new EMServiceNotReadyException("no call to reject");
		postCallState(EMCallStateChangeListener.CallState.DISCONNNECTED, null);
	}

	public void endCall() {
		// On an idle line nothing is posted, so repeated endCall calls give only one
		// DISCONNNECTED.
		if (endsCall(true))
			postCallState(EMCallStateChangeListener.CallState.DISCONNNECTED, null);
	}

	/** Whether a call is going on; ends it when end is set. */
	private synchronized boolean endsCall(boolean end) {
		boolean active = callPeer != null;
		if (end)
			callPeer = null;
		return active;
	}

	private void postCallState(final EMCallStateChangeListener.CallState state, final EMCallStateChangeListener.CallError error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The listener list is read when the post runs, not when it is made, so a listener
				// added just after the posting call still hears the state.
				for (EMCallStateChangeListener listener : new ArrayList<EMCallStateChangeListener>(callListeners))
					listener.onCallStateChanged(state, error);
			}
		});
	}

	// ---- contacts (the calls the SDK puts on the chat manager) ----

	public void acceptInvitation(String username) throws EaseMobException {
		EMContactManager.getInstance().acceptInvitation(username);
	}
}
