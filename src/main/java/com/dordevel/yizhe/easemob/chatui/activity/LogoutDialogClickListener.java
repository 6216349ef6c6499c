/*
 * Dialog button handler on the main activity. It closes the dialog, clears the activity's
 * conflictDialogBuilder reference, logs out through TokenManager, finishes the activity and opens
 * the login screen.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dordevel.yizhe.login.auth.TokenManager;

class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LogoutDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.conflictDialogBuilder = null;
        TokenManager.logout(activity);
        activity.finish();

        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
