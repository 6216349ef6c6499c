/*
 * Posted to the UI thread when PrivateGroupTask's group creation throws. It dismisses the progress
 * dialog, shows a long toast of a fixed prefix plus the error message, and finishes the activity.
 */
package com.dordevel.yizhe.home;

import android.widget.Toast;

import com.easemob.exceptions.EaseMobException;

class PrivateGroupErrorRunnable implements Runnable {
    final PrivateGroupTask task;
    private final EaseMobException error;
    PrivateGroupErrorRunnable(PrivateGroupTask task, EaseMobException error) {
        this.task = task;
        this.error = error;
    }
    @Override
    public void run() {
        task.activity.dismissProgress();
        Toast.makeText(task.activity, "\u521b\u5efa\u7fa4\u7ec4\u5931\u8d25:" + error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        task.activity.finish();
    }
}
