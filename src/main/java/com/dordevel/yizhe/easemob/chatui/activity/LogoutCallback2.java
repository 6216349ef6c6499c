/*
 * Handles the logout call from SettingsFragment: on success it moves to the activity's UI thread
 * to close the given progress dialog and open login, while errors and progress are ignored, so the
 * dialog stays open on failure.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;

import com.easemob.EMCallBack;

class LogoutCallback2
    implements EMCallBack
{

    LogoutCallback2(SettingsFragment settingsFragment, ProgressDialog progressDialog) {
        super();
        owner = settingsFragment;
        dialog = progressDialog;
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        owner.getActivity().runOnUiThread(new LogoutRunnable3(this, dialog));
    }

    final SettingsFragment owner;
    private final ProgressDialog dialog;
}
