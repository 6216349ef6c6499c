/*
 * Lets ChatActivity take new-message broadcasts for the chat it shows. The message is looked up by
 * "msgid" and matched against toChatId; on a match the broadcast is aborted and the screen
 * refreshed.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * 新消息广播：属于当前聊天的消息在这里显示并标为已读，不再往下传
 */
class NewMessageReceiver extends BroadcastReceiver {
	final ChatActivity activity;

	NewMessageReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String from = intent.getStringExtra("from");
		EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
		if (message == null)
			return;
		// 群聊消息按群号，单聊按发送者
		String chatId = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : from;
		// Messages for other chats are left alone and reach lower-priority receivers.
		if (!activity.toChatId.equals(chatId))
			return;
		abortBroadcast();
		activity.handleRefreshMessage();
	}
}
