/*
 * Runnable that registers the username and password with the chat server through a blocking SDK
 * call. It then posts either CreateAccountSuccessRunnable or CreateAccountErrorRunnable to the
 * activity's UI thread, handing over the progress dialog for them to close.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

class CreateAccountTask implements Runnable {
    final LoginActivityNewUser activity;
    private final String username;
    private final String password;
    private final ProgressDialog progressDialog;

    CreateAccountTask(LoginActivityNewUser activity, String username, String password, ProgressDialog progressDialog) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // Only EaseMobException is caught. Any other exception leaves run() with neither runnable
        // posted, so the dialog stays open.
        try {
            // 调用sdk注册方法
            EMChatManager.getInstance().createAccountOnServer(username, password);
            activity.runOnUiThread(new CreateAccountSuccessRunnable(this, progressDialog, username));
        } catch (final EaseMobException e) {
            // 注册失败
            activity.runOnUiThread(new CreateAccountErrorRunnable(this, progressDialog, e));
        }
    }
}
