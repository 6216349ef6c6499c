/*
 * Creates a group from the NewGroupActivity form. It reports the outcome through runOnUiThread, so
 * the dialog and finish calls run on the UI thread whichever thread ran this task.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class NewGroupCreateRunnable implements Runnable {
    private final Intent intent;
    final NewGroupActivity activity;

    NewGroupCreateRunnable(NewGroupActivity newGroup, Intent intent)
    {
        this.activity = newGroup;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The name is trimmed but the description is taken as typed. Members come from the
        // launching intent's newmembers extra.
        String groupName = activity.groupNameEdit.getText().toString().trim();
        String desc = activity.descEdit.getText().toString();
        String[] members = intent.getStringArrayExtra("newmembers");
        try {
            // A public group is created with a fixed fourth argument of true, while a private
            // group passes the invite checkbox state.
            if (activity.publicCheck.isChecked()) {
                // 创建公开群
                EMGroupManager.getInstance().createPublicGroup(groupName, desc, members, true);
            } else {
                // 创建不公开群
                EMGroupManager.getInstance().createPrivateGroup(groupName, desc, members,
                        activity.inviteCheck.isChecked());
            }
            activity.runOnUiThread(new NewGroupCreateSuccessRunnable(this));
        } catch (final EaseMobException e) {
            activity.runOnUiThread(new NewGroupCreateFailureRunnable(this,e));
        }
    }
};
