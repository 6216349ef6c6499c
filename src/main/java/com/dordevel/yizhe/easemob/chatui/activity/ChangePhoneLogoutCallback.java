/*
 * Chat SDK logout callback for the phone-change screen. On success it posts a
 * ChangePhoneLogoutRunnable, holding the same progress dialog, to the activity's UI thread, so the
 * follow-up UI work runs there; errors and progress are ignored.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;

import com.easemob.EMCallBack;

class ChangePhoneLogoutCallback implements EMCallBack {
    final LoginActivityChangePhone activity;
    private final ProgressDialog progressDialog;

    ChangePhoneLogoutCallback(LoginActivityChangePhone activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new ChangePhoneLogoutRunnable(this, progressDialog));
    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onProgress(int i, String s) {

    }
}
