/*
 * Runs after a connection event. It resets the activity's connection state to 0, refreshes the
 * stored auth token when the app reports a logged-in user, and restarts push registration.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.auth.Token;
import com.dordevel.yizhe.push.PushRegistrar;

class MainAutoLoginRunnable implements Runnable {
    final MainActivity.ConnectionListener owner;

    MainAutoLoginRunnable(MainActivity.ConnectionListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.activity.updateConnectionState(0);
        if (DemoApplication.getInstance().isLoggedIn()) {
            Token authToken = ProfileHolder.getInstance().getToken();
            // The token can be absent even while logged in. Push registration below runs in every
            // case.
            if (authToken != null) {
                authToken.refresh(null, false);
            }
        }
        PushRegistrar.startRegisterPush();
    }
}
