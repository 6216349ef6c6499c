/*
 * Posts message 10 to the activity's uiHandler, which moves the login step onto that handler's
 * thread.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class MainStartLoginRunnable implements Runnable {

    final MainActivity activity;

    MainStartLoginRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.uiHandler.sendEmptyMessage(10);
    }
}
