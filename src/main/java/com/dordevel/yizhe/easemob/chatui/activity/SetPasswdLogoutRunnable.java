/*
 * UI-thread step after a chat logout from the set-password screen. It clears the app's own login
 * through TokenManager, finishes the activity, opens the login screen and sends the logout
 * broadcast.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.util.BroadcastHelper;

class SetPasswdLogoutRunnable implements Runnable {
    final SetPasswdLogoutCallback callback;

    SetPasswdLogoutRunnable(SetPasswdLogoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 登出自己账号
        TokenManager.logout(callback.activity);
        callback.activity.finish();
        Intent intent = new Intent(callback.activity, LoginActivity.class);
        callback.activity.startActivity(intent);
        // The broadcast goes through the application context, not through the activity that was
        // just finished.
        BroadcastHelper.sendLogoutBroadcast(DemoApplication.getInstance().getApplicationContext());
    }
}
