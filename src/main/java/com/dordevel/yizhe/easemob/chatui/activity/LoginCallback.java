/*
 * Receives the chat server login result started by LoginRunnable: errors and progress are only
 * logged with the current user's uid, and success is passed on to the activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.EMCallBack;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.DebugLog;

class LoginCallback implements EMCallBack{
    final LoginRunnable loginRunnable;

    LoginCallback(LoginRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    @Override
    public void onError(int code, String error) {
        // Failures are logged only; the activity is not told.
        DebugLog.infoThrowable("doctor", "登录异常：：arg0：" + code + "    error:" + error + "  username:" + ProfileHolder.getInstance().getUserInfo().uid, null);
    }

    @Override
    public void onProgress(int progress, String string) {
        DebugLog.infoThrowable("doctor", "登录进度：onProgress ：" + progress + "   string:" + string + "  username:" + ProfileHolder.getInstance().getUserInfo().uid, null);
    }

    @Override
    public void onSuccess() {
        DebugLog.infoThrowable("doctor", "登录成功：：：onSuccess    username:" + ProfileHolder.getInstance().getUserInfo().uid, null);
        // The activity is reached through the runnable that started the login.
        loginRunnable.activity.onLoginSuccess();
    }
}
