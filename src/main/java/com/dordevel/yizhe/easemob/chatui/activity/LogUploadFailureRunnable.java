/*
 * Runs on the UI thread after a failed log upload. It dismisses DiagnoseActivity's progress
 * dialog, reached through the callback's activity field, and shows a short failure toast.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

class LogUploadFailureRunnable implements Runnable{

        LogUploadFailureRunnable(LogUploadCallback callback) {
            super();
            this.callback=callback;
        }
        final LogUploadCallback callback;
        @Override
        public void run() {
            callback.activity.progressDialog.dismiss();
            Toast.makeText(callback.activity, "log上传失败",
                    Toast.LENGTH_SHORT).show();
        }
    }
