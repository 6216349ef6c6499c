/*
 * Chat SDK logout callback for the set-password screen. On success it posts a
 * SetPasswdLogoutRunnable to the activity's UI thread; errors and progress are ignored.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.EMCallBack;

class SetPasswdLogoutCallback implements EMCallBack {
    final LoginActivitySetPasswd activity;

    SetPasswdLogoutCallback(LoginActivitySetPasswd activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new SetPasswdLogoutRunnable(this));
    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onProgress(int i, String s) {

    }
}
