/*
 * Background Runnable that fetches a group's blocked users, sorts them and builds the
 * BlacklistAdapter. It then hands the UI updates back to GroupBlacklistActivity's UI thread.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.Collections;
import java.util.List;

class LoadBlacklistTask implements Runnable {
    final GroupBlacklistActivity activity;

    LoadBlacklistTask(GroupBlacklistActivity groupblacklistactivity) {
        this.activity = groupblacklistactivity;
    }

    @Override
    public void run() {
        try {
            List blockedList = EMGroupManager.getInstance().getBlockedUsers(
                    activity.groupId);
            // A null list posts neither UI task, so the loading view stays visible.
            if (blockedList != null) {
                // Natural-order sort, so the elements must be Comparable; any other element type
                // throws ClassCastException.
                Collections.sort(blockedList);
                activity.adapter = activity.new BlacklistAdapter(activity, 1, blockedList);
                activity.runOnUiThread(new BlacklistAdapterUpdater(
                        LoadBlacklistTask.this));
            }
        } catch (EaseMobException e) {
            // Only EaseMobException is caught here. The error task is also posted to the UI
            // thread.
            activity.runOnUiThread(new BlacklistLoadErrorTask(LoadBlacklistTask.this));
        }
    }
}
