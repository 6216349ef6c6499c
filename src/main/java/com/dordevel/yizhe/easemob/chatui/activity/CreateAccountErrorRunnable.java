/*
 * Runs on the UI thread after account creation on the server fails. It closes the progress dialog
 * if the activity is still alive, then picks a toast from the exception's error code.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.easemob.exceptions.EaseMobException;

class CreateAccountErrorRunnable implements Runnable {
    final CreateAccountTask parent;
    private final ProgressDialog progressDialog;
    private final EaseMobException exception;

    CreateAccountErrorRunnable(CreateAccountTask parent, ProgressDialog progressDialog, EaseMobException exception) {
        this.parent = parent;
        this.progressDialog = progressDialog;
        this.exception = exception;
    }

    @Override
    public void run() {
        // The dialog is left alone when the activity is finishing, so it is never dismissed on a
        // window that is going away.
        if (!parent.activity.isFinishing()) {
            progressDialog.dismiss();
        }
        // 注册失败
        int errorCode = exception.getErrorCode();
        // Codes -1001, -1015 and -1021 each get a fixed message: network problem, user already
        // exists, and no permission. Any other code shows the failure prefix followed by the
        // exception's own message.
        if (errorCode == -1001) {
            Toast.makeText(parent.activity.getApplicationContext(), "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
        } else if (errorCode == -1015) {
            Toast.makeText(parent.activity.getApplicationContext(), "用户已存在！", Toast.LENGTH_SHORT).show();
        } else if (errorCode == -1021) {
            Toast.makeText(parent.activity.getApplicationContext(), "注册失败，无权限！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(parent.activity.getApplicationContext(), "注册失败: " + exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
