/*
 * Runs on a group-disbanded event: if the open chat is that group, it shows a long toast, closes
 * GroupDetailsActivity when one is registered, and finishes ChatActivity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

class GroupDisbandedRunnable implements Runnable {
    final ChatActivity.GroupListener groupListener;
    private final String ownerId;

    GroupDisbandedRunnable(ChatActivity.GroupListener groupListener, String ownerId) {
        this.groupListener = groupListener;
        this.ownerId = ownerId;
    }

    @Override
    public void run() {
        // Events for other groups are ignored.
        if (groupListener.activity.toChatId.equals(ownerId)) {
            Toast.makeText(groupListener.activity, "当前群聊已被群创建者解散", 1).show();
            // instance is a static reference and may be null when no details screen is open.
            if (GroupDetailsActivity.instance != null)
                GroupDetailsActivity.instance.finish();
            groupListener.activity.finish();
        }
    }
}
