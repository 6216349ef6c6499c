/*
 * Registered by MainActivity for the SDK new-message broadcast. It always refreshes the unread
 * badge, and reloads the conversation list only while tab 0 is current.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 新消息广播：刷新未读数，会话tab显示时刷新会话列表
 */
class MainNewMessageReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainNewMessageReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateUnreadCount();
		if (activity.currentTab == 0) {
			activity.dynamicStatesFragment.refreshConversations();
		}
	}
}
