/*
 * Finishes logout on the UI thread: it dismisses the progress dialog, finishes the current
 * activity and opens LoginActivity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;
import android.content.Intent;

class LogoutRunnable3
    implements Runnable
{

    LogoutRunnable3(LogoutCallback2 logoutCallback, ProgressDialog progressDialog) {
        owner = logoutCallback;
        dialog = progressDialog;
    }

    @Override
    public void run() {
        // The dialog is dismissed before the activity finishes, so it is not left attached to a
        // closing window.
        dialog.dismiss();
        owner.owner.getActivity().finish();
        // finish() only schedules closing, so LoginActivity can still be started.
        Intent intent = new Intent(owner.owner.getActivity(), LoginActivity.class);
        owner.owner.startActivity(intent);
    }

    final LogoutCallback2 owner;
    private final ProgressDialog dialog;
}
