/*
 * Chat SDK logout callback. On success it finishes the main activity and then posts a runnable
 * that switches it to tab 0; errors and progress are ignored.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.EMCallBack;

class MainLogoutCallback implements EMCallBack {
    final MainActivity activity;

    MainLogoutCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.finish();
        activity.runOnUiThread(new MainLogoutRunnable(this));
    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onProgress(int i, String s) {

    }
}
