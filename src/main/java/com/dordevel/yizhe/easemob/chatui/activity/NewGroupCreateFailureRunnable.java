/*
 * Runs on the UI thread after group creation throws. It dismisses the progress dialog and shows a
 * long toast with the exception's localized message after the failure prefix, leaving the screen
 * open.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

import com.easemob.exceptions.EaseMobException;

class NewGroupCreateFailureRunnable implements Runnable {

    final NewGroupCreateRunnable task;
    private final EaseMobException exception;

    NewGroupCreateFailureRunnable(NewGroupCreateRunnable task, EaseMobException e)
    {
        this.task = task;
        this.exception = e;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        Toast.makeText(task.activity, "创建群组失败:" + exception.getLocalizedMessage(),
                Toast.LENGTH_LONG).show();
    }
}
