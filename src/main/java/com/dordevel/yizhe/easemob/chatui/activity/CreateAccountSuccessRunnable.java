/*
 * UI-thread step after an account is created on the chat server. It closes the progress dialog
 * unless the activity is finishing, stores the username in the application object, shows a success
 * toast and finishes the new-user activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;

class CreateAccountSuccessRunnable implements Runnable {
    final CreateAccountTask parent;
    private final ProgressDialog progressDialog;
    private final String username;

    CreateAccountSuccessRunnable(CreateAccountTask parent, ProgressDialog progressDialog, String username) {
        this.parent = parent;
        this.progressDialog = progressDialog;
        this.username = username;
    }

    @Override
    public void run() {
        if (!parent.activity.isFinishing()) {
            progressDialog.dismiss();
        }
        // 保存用户名
        DemoApplication.getInstance().setUserName(username);
        Toast.makeText(parent.activity.getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
        parent.activity.finish();
    }
}
