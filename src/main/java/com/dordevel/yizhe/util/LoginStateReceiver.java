/*
 * Turns the login and logout broadcasts registered by BroadcastHelper into calls on a
 * LoginListener.
 */
package com.dordevel.yizhe.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {
    final BroadcastHelper helper;
    private final BroadcastHelper.LoginListener listener;

    LoginStateReceiver(BroadcastHelper broadcastHelper, BroadcastHelper.LoginListener loginListener) {
        super();
        this.helper = broadcastHelper;
        this.listener = loginListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or listener is ignored, as is any action other than the two below.
        if (intent == null || listener == null) {
            return;
        }

        // These strings must equal those used by BroadcastHelper's send and register methods.
        if ("****.util.LOGIN".equals(intent.getAction())) {
            listener.onLogin();
        } else if ("****.util.LOGOUT".equals(intent.getAction())) {
            listener.onLogout();
        }
    }
}
