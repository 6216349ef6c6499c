/*
 * Callback that completes a chat server logout for SetupBaseSettingActivity. On success it posts
 * LogoutRunnable, with the progress dialog, to the UI thread; error and progress reports are
 * ignored.
 */
package com.dordevel.yizhe.mine;

import android.app.ProgressDialog;

import com.easemob.EMCallBack;

/**
 * 退出聊天服务器
 *
 */
class LogoutCallback implements EMCallBack {
    final SetupBaseSettingActivity activity;
    private final ProgressDialog dialog;

    LogoutCallback(SetupBaseSettingActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(int data, String message) {
        // 退出失败
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new LogoutRunnable(this, dialog));
    }
}
