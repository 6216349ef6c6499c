/*
 * Reacts to friends being removed, given the list of removed usernames.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

import java.util.List;

class MainFriendRemovedRunnable implements Runnable {
        final MainActivity.ContactListener owner;
        private final List friendList;

        MainFriendRemovedRunnable(MainActivity.ContactListener listener, List friendList) {
            owner = listener;
            this.friendList = friendList;
        }

        @Override
        public void run() {
            // If a chat screen is open with someone in that list, the user is told and that chat
            // closes. With no open chat, nothing is shown.
            if (ChatActivity.instance != null && friendList.contains(ChatActivity.instance.getChatUsername())) {
                // 如果正在与此用户的聊天页面
                Toast.makeText(owner.activity, ChatActivity.instance.getChatUsername() + "已把你从他好友列表里移除", Toast.LENGTH_LONG)
                        .show();
                ChatActivity.instance.finish();
            }
            // The unread count is refreshed whether or not a chat was closed.
            owner.activity.updateUnreadCount();
        }
    }
