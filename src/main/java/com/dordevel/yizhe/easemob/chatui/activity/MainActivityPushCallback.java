/*
 * Login-state listener for the main activity. On login it starts push registration unless the
 * activity is finishing. On logout it logs the activity out and re-registers push, printing any
 * exception so none leaves the listener.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.push.PushRegistrar;
import com.dordevel.yizhe.util.BroadcastHelper;

class MainActivityPushCallback implements BroadcastHelper.LoginListener {
    final MainActivity activity;

    MainActivityPushCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin() {
        if (!activity.isFinishing()) {
            PushRegistrar.startRegisterPush();
        }
    }

    @Override
    public void onLogout() {
        activity.logout();
        try {
            PushRegistrar.reregister();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
