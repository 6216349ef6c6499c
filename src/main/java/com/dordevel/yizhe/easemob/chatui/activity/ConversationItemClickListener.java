/*
 * Opens a chat from the conversation list: the tapped contact is looked up in the fragment's
 * adapter, chatting with the logged-in user is refused with a toast, and other contacts start
 * ChatActivity as a group or single chat.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMContact;
import com.easemob.chat.EMGroup;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;

class ConversationItemClickListener implements AdapterView.OnItemClickListener{
    final ChatHistoryFragment fragment;

    ConversationItemClickListener(ChatHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EMContact emContact = (EMContact) fragment.adapter.getItem(position);
        // Compares the contact's username with the logged-in chat user name; toast duration 0 is
        // Toast.LENGTH_SHORT.
        if (((EMContact) fragment.adapter.getItem(position)).getUsername().equals(DemoApplication.getInstance().getUserName()))
            Toast.makeText(fragment.getActivity(), "不能和自己聊天", 0).show();
        else {
            // 进入聊天页面
            Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
            // Groups pass chatType 2 and the group id; single chats pass only userId and no
            // chatType.
            if (emContact instanceof EMGroup) {
                // it is group chat
                intent.putExtra("chatType", 2);
                intent.putExtra("groupId", ((EMGroup) emContact).getGroupId());
            } else {
                // it is single chat
                intent.putExtra("userId", emContact.getUsername());
            }
            // Started from the fragment so the result is tied to it.
            fragment.startActivity(intent);
        }
    }
}
