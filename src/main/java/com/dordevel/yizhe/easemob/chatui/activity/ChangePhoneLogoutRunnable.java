/*
 * UI-thread step after a successful chat logout from the phone-change screen. It logs out of the
 * chat SDK and out of the app's token store, opens the login screen, and broadcasts the logout
 * through the application context. It then dismisses the progress dialog and closes the activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.util.BroadcastHelper;

class ChangePhoneLogoutRunnable implements Runnable {
    final ChangePhoneLogoutCallback callback;
    private final ProgressDialog progressDialog;

    ChangePhoneLogoutRunnable(ChangePhoneLogoutCallback callback, ProgressDialog progressDialog) {
        this.callback = callback;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // 环信UI 退出所有账号
        EMChatManager.getInstance().logout();
        TokenManager.logout(callback.activity);
        Intent intent = new Intent(callback.activity, LoginActivity.class);
        callback.activity.startActivity(intent);
        BroadcastHelper.sendLogoutBroadcast(DemoApplication.getInstance().getApplicationContext());
        // The dialog is closed here, before finish(), while its activity is still running.
        progressDialog.dismiss();
        callback.activity.finish();
    }
}
