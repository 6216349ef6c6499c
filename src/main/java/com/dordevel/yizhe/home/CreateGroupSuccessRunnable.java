/*
 * Runs on the UI thread after CreateGroupTask creates its group. It dismisses any showing progress
 * dialog, sets the OK result, finishes the activity and opens the new group's chat.
 */
package com.dordevel.yizhe.home;

import com.easemob.chat.EMGroup;
import com.dordevel.yizhe.easemob.chatui.activity.ChatActivity;

class CreateGroupSuccessRunnable implements Runnable {
    final CreateGroupTask task;
    private final EMGroup group;
    CreateGroupSuccessRunnable(CreateGroupTask task, EMGroup group) {
        this.task = task;
        this.group = group;
    }

    @Override
    public void run() {
        if(task.activity.progressDialog!=null && task.activity.progressDialog.isShowing()) {
            task.activity.dismissProgress();
        }
        task.activity.setResult(MultiChoiceDoctorActivity.RESULT_OK_CODE);
        task.activity.finish();
        // The last flag is true only when the request type is 12.
        ChatActivity.startGroupChat(task.activity, true, group.getGroupId(), task.activity.requestType == 12);
    }
}
