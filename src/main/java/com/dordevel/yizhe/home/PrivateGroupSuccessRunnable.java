/*
 * Posted to the UI thread after PrivateGroupTask succeeds. It dismisses the progress dialog, sets
 * the OK result and finishes the activity.
 */
package com.dordevel.yizhe.home;

class PrivateGroupSuccessRunnable implements Runnable {
    final PrivateGroupTask task;
    PrivateGroupSuccessRunnable(PrivateGroupTask task) {this.task = task;}
    @Override
    public void run() {
        task.activity.dismissProgress();
        task.activity.setResult(MultiChoiceDoctorActivity.RESULT_OK_CODE);
        task.activity.finish();
    }
}
