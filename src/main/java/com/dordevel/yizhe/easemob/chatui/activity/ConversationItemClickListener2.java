/*
 * Opens the conversation tapped in DynamicStateFragment's list. A conversation whose user name
 * equals DemoApplication.c().e() only gets a toast. A conversation of share type 16 opens
 * RecommendReadActivity. Any other conversation starts ChatActivity, as a group chat or a
 * one-to-one chat depending on whether a known group has that id.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.home.RecommendReadActivity;

class ConversationItemClickListener2 implements AdapterView.OnItemClickListener {
    final DynamicStateFragment fragment;

    ConversationItemClickListener2(DynamicStateFragment dynamicstatefragment) {
        this.fragment = dynamicstatefragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View arg1, int arg2,
            long arg3) {
        EMConversation conversation = (EMConversation) fragment.conversationAdapter
                .getItem(arg2);
        String username = conversation.getUserName();
        EMMessage msg = conversation.getLastMessage();
        // The share type comes from the last message's attribute_shareType. A conversation with no
        // messages, or a message without the attribute, counts as 0 and so opens a chat.
        int mode = 0;
        if (msg != null)
            mode = msg.getIntAttribute("attribute_shareType", 0);
        if (username.equals(DemoApplication.c().e())) {
            // The third argument 0 is Toast.LENGTH_SHORT.
            Toast.makeText(fragment.getActivity(), "\u4E0D\u80FD\u548C\u81EA\u5DF1\u804A\u5929", 0)
                    .show();
        } else {
            if (mode != 16) {
                Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
                EMContact contact = null;
                // The group list is re-read into the fragment's groups field on every click, so
                // later readers of that field see this snapshot.
                fragment.groups = EMGroupManager.getInstance().getAllGroups();
                for (EMGroup group : fragment.groups) {
                    if (group.getGroupId().equals(username)) {
                        contact = group;
                        break;
                    }
                }
                // A match means the name is a group id. For example, name X equal to a group's id
                // opens with chatType 2 and groupId X. Without a match, userId carries the name
                // and EXTRA_IS_TXL is false.
                if (contact != null && (contact instanceof EMGroup)) {
                    intent.putExtra("chatType", 2);
                    intent.putExtra("groupId", ((EMGroup) contact).getGroupId());
                } else {
                    intent.putExtra("userId", username);
                    intent.putExtra(ChatActivity.EXTRA_IS_TXL, false);
                }
                fragment.startActivity(intent);
            } else
                RecommendReadActivity.start(fragment.getActivity(), "");
        }
    }
}
