/*
 * Performs the same group-change refresh as its sibling runnables inside a try block: the unread
 * count, the conversations on tab 0, and the groups screen when it is on top.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.util.EMLog;
import com.dordevel.yizhe.easemob.chatui.utils.CommonUtils;

class MainGroupsResumeCatchingRunnable implements Runnable{

    final MainActivity.GroupChangeHandler owner;

    MainGroupsResumeCatchingRunnable(MainActivity.GroupChangeHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
        try {
            owner.activity.updateUnreadCount();
            if (owner.activity.currentTab == 0)
                owner.activity.dynamicStatesFragment.refreshConversations();
            if (CommonUtils.getTopActivity(owner.activity).equals(GroupsActivity.class.getName())) {
                GroupsActivity.instance.onResume();
            }
        } catch (Exception e) {
            EMLog.e("MainActivity", "refresh exception " + e.getMessage());
        }
    }
};
