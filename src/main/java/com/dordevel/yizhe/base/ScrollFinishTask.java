/*
 * Runnable posted by BaseActivity.onCreate that passes the activity's current finishScrollLeft
 * value back through setFinishScrollLeft.
 */
package com.dordevel.yizhe.base;

class ScrollFinishTask implements Runnable {

    final BaseActivity activity;

    ScrollFinishTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setFinishScrollLeft(activity.finishScrollLeft);
    }
}
