/*
 * Refreshes group-related UI after a group change. The unread count is always refreshed, the
 * conversation list only while tab 0 is current, and the groups screen only when it is the top
 * activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.easemob.chatui.utils.CommonUtils;

class MainGroupsResumeAltRunnable implements Runnable {
        final MainActivity.GroupChangeHandler owner;

        MainGroupsResumeAltRunnable(MainActivity.GroupChangeHandler handler) {
            owner = handler;
        }

        @Override
        public void run() {
            owner.activity.updateUnreadCount();
            if (owner.activity.currentTab == 0)
                owner.activity.dynamicStatesFragment.refreshConversations();
            // Calls onResume on the open GroupsActivity instance directly, to rerun its resume
            // work.
            if (CommonUtils.getTopActivity(owner.activity).equals(GroupsActivity.class.getName())) {
                GroupsActivity.instance.onResume();
            }
        }
    }
