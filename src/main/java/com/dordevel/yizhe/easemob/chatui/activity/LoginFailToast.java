/*
 * Runnable that shows a short toast made of the login-failure prefix and the given message, using
 * the application context of the owner callback's activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

class LoginFailToast implements Runnable {
    final EaseMobLoginCallback owner;

    private final String message;

    LoginFailToast(EaseMobLoginCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity.getApplicationContext(), "登录失败: " + message, Toast.LENGTH_SHORT).show();
    }
}
