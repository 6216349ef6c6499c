/*
 * On successful creation, dismisses the progress dialog, returns RESULT_GROUP_CREATED to the
 * caller and closes the screen. The creation task posts it to the UI thread.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class NewGroupCreateSuccessRunnable implements Runnable {

    final NewGroupCreateRunnable task;

    NewGroupCreateSuccessRunnable(NewGroupCreateRunnable task)
    {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        task.activity.setResult(NewGroupActivity.RESULT_GROUP_CREATED);
        task.activity.finish();
    }
}
