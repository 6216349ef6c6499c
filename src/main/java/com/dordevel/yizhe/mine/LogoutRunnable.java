/*
 * Runs on the UI thread after a successful logout. It closes the progress dialog, calls
 * TokenManager.logout, finishes the settings activity, opens LoginActivity and sends a logout
 * broadcast.
 */
package com.dordevel.yizhe.mine;

import android.app.ProgressDialog;
import android.content.Intent;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.activity.LoginActivity;
import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.util.BroadcastHelper;

class LogoutRunnable implements Runnable {
    final LogoutCallback owner;
    private final ProgressDialog dialog;

    LogoutRunnable(LogoutCallback owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        TokenManager.logout(owner.activity);
        owner.activity.finish();
        // startActivity still works after finish, because finish only schedules the activity's
        // teardown.
        owner.activity.startActivity(new Intent(owner.activity, LoginActivity.class));
        BroadcastHelper.sendLogoutBroadcast(DemoApplication.getInstance().getApplicationContext());
    }
}
