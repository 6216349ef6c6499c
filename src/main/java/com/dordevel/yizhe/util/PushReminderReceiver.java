/*
 * Receives the push-reminder broadcast that BroadcastHelper registers and forwards it to a
 * PushReminderListener.
 */
package com.dordevel.yizhe.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class PushReminderReceiver extends BroadcastReceiver {
    final BroadcastHelper helper;
    private final BroadcastHelper.PushReminderListener listener;

    PushReminderReceiver(BroadcastHelper broadcastHelper, BroadcastHelper.PushReminderListener pushReminderListener) {
        super();
        this.helper = broadcastHelper;
        this.listener = pushReminderListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	Log.d("Test523", " receive Broadcast-----");
        // Null intents and a missing listener end the call quietly after the log line.
        if (intent == null || listener == null) {
            return;
        }

        // The action must match the string registered in
        // BroadcastHelper.registerPushReminderReceiver; any other action is ignored.
        if ("com.dordevel.yizhe.pushReminderBroadcast".equals(intent.getAction())) {
            listener.onPushReminder();
        }
    }
}
