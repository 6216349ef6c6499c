/*
 * Refreshes MainActivity after a group change. The unread badge is always updated, conversations
 * only when tab 0 is current, and GroupsActivity's onResume runs when that screen is on top.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.easemob.chatui.utils.CommonUtils;

class MainGroupsResumeRunnable implements Runnable {

    final MainActivity.GroupChangeHandler owner;

    MainGroupsResumeRunnable(MainActivity.GroupChangeHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
        owner.activity.updateUnreadCount();
        if (owner.activity.currentTab == 0)
            owner.activity.dynamicStatesFragment.refreshConversations();
        // Exceptions here are not caught, unlike in the catching variant.
        if (CommonUtils.getTopActivity(owner.activity).equals(GroupsActivity.class.getName())) {
            GroupsActivity.instance.onResume();
        }
    }
}
