/*
 * Runs when the user is removed from a group: if the open chat is that group, it shows a long
 * toast, closes GroupDetailsActivity when one is registered, and finishes ChatActivity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

class RemovedFromGroupRunnable implements Runnable{
    final ChatActivity.GroupListener groupListener;
    private final String ownerId;

    RemovedFromGroupRunnable(ChatActivity.GroupListener groupListener, String ownerId) {
        this.groupListener = groupListener;
        this.ownerId = ownerId;
    }

    @Override
    public void run() {
        // Events for other groups are ignored; toast duration 1 is Toast.LENGTH_LONG.
        if (groupListener.activity.toChatId.equals(ownerId)) {
            Toast.makeText(groupListener.activity, "你被群创建者从此群中移除", 1).show();
            if (GroupDetailsActivity.instance != null)
                GroupDetailsActivity.instance.finish();
            groupListener.activity.finish();
        }
    }
}
