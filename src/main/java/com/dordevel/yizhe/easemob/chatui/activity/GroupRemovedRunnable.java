/*
 * Runs when the user is removed from a group. Only when ownerName matches the open chat's toChatId
 * does it show a long toast, finish any held GroupDetailsActivity instance and then finish the
 * chat.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

class GroupRemovedRunnable implements Runnable {
    private final String ownerName;
    GroupRemovedRunnable(ChatActivity.GroupListener listener,String ownerName) {
        this.listener = listener;
        this.ownerName = ownerName;
    }

    @Override
    public void run() {
        if (listener.activity.toChatId.equals(ownerName)) {
            Toast.makeText(listener.activity, "你被群创建者从此群中移除", Toast.LENGTH_LONG)
                    .show();
            // The static instance may be null when no details screen is held, and in that case
            // only the chat is closed.
            if (GroupDetailsActivity.instance != null)
                GroupDetailsActivity.instance.finish();
            listener.activity.finish();
        }
    }
    final ChatActivity.GroupListener listener;
}
