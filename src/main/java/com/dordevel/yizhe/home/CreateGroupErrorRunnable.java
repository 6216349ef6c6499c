/*
 * Runs on the UI thread after CreateGroupTask fails. It dismisses the progress dialog if it is
 * showing, then shows a long toast made of a fixed prefix and the exception's localized message.
 */
package com.dordevel.yizhe.home;

import android.widget.Toast;

class CreateGroupErrorRunnable implements Runnable {
    final CreateGroupTask task;
    private final Exception error;
    CreateGroupErrorRunnable(CreateGroupTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        if(task.activity.progressDialog!=null && task.activity.progressDialog.isShowing()) {
            task.activity.dismissProgress();
        }

        Toast.makeText(task.activity, "\u521b\u5efa\u7fa4\u7ec4\u5931\u8d25:" + error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }
}
