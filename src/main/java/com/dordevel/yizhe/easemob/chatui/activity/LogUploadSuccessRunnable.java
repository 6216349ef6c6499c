/*
 * Runs on the UI thread after a successful log upload. It dismisses DiagnoseActivity's progress
 * dialog, reached through the callback's activity field, and shows a short success toast.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

class LogUploadSuccessRunnable implements Runnable {
        LogUploadSuccessRunnable(LogUploadCallback callback) {
            super();
            this.callback=callback;
        }
        final LogUploadCallback callback;
        @Override
        public void run() {

            callback.activity.progressDialog.dismiss();
            Toast.makeText(callback.activity, "日志上传成功",
                    Toast.LENGTH_SHORT).show();
        }
    }
