/*
 * Runs for a dissolved group. If ownerName equals the toChatId of the listener's ChatActivity, it
 * shows a long toast, closes the group details screen if one is held, and finishes the chat; for
 * any other id it does nothing.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

class GroupDissolvedRunnable implements Runnable {
    private final String ownerName;
    GroupDissolvedRunnable(ChatActivity.GroupListener listener,String ownerName) {
        this.listener = listener;
        this.ownerName = ownerName;
    }

    @Override
    public void run() {
        if (listener.activity.toChatId.equals(ownerName)) {
            Toast.makeText(listener.activity, "当前群聊已被群创建者解散", Toast.LENGTH_LONG)
                    .show();
            // GroupDetailsActivity.instance is a static reference, so the null check means only a
            // screen currently held there is finished.
            if (GroupDetailsActivity.instance != null)
                GroupDetailsActivity.instance.finish();
            listener.activity.finish();
        }
    }
     final ChatActivity.GroupListener listener;
};
