/*
 * Orders DynamicStateFragment's conversations by the time of each conversation's last message.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator {
    final DynamicStateFragment fragment;

    ConversationTimeComparator(DynamicStateFragment dynamicstatefragment) {
        this.fragment = dynamicstatefragment;
    }

    // Newest last message first
    public int compareByLastMessageTime(EMConversation con1, EMConversation con2) {
        EMMessage con2LastMessage = con2.getLastMessage();
        EMMessage con1LastMessage = con1.getLastMessage();
        // Both conversations must have a last message, or getMsgTime throws NullPointerException.
        // For example, con1 at time 200 and con2 at time 100 returns -1, so con1 sorts first.
        // Equal times return 0.
        if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
            return 0;
        } else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByLastMessageTime((EMConversation) lhs, (EMConversation) rhs);
    }
}
