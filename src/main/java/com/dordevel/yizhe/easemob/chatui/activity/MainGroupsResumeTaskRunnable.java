/*
 * Re-syncs the main screen after a group update. The unread count is recomputed, tab 0's
 * conversation list is refreshed if that tab is selected, and a GroupsActivity on top reruns
 * onResume.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.easemob.chatui.utils.CommonUtils;

class MainGroupsResumeTaskRunnable implements Runnable {

    final MainActivity.GroupChangeHandler owner;

    MainGroupsResumeTaskRunnable(MainActivity.GroupChangeHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
        owner.activity.updateUnreadCount();
        if (owner.activity.currentTab == 0)
            owner.activity.dynamicStatesFragment.refreshConversations();
        // The top activity is compared by class name, so only GroupsActivity itself triggers the
        // onResume call.
        if (CommonUtils.getTopActivity(owner.activity).equals(GroupsActivity.class.getName())) {
            GroupsActivity.instance.onResume();
        }
    }
};
