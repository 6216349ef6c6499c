/*
 * Handles taps on chat list items by writing a debug log entry with the tapped position and doing
 * nothing else.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.util.DebugLog;

class ChatItemClickListener implements AdapterView.OnItemClickListener{
    final ChatActivity activity;

    ChatItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the adapter index of the tapped row.
        DebugLog.debugThrowable("doctors", "聊天点击了...." + position, null);
    }
}
