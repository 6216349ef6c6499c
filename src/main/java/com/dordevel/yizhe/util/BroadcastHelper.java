/*
 * Sends and receives login, logout and push-reminder broadcasts through LocalBroadcastManager, so
 * they stay inside this app's process. Static send methods post the intents. An instance wraps
 * listener callbacks in LoginStateReceiver or PushReminderReceiver, registers them against its
 * context and keeps the receivers in fields so unregisterReceivers can remove them later.
 */
package com.dordevel.yizhe.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class BroadcastHelper {

    /**
     * May be null; every register and unregister method then does nothing.
     */
    private Context context;
    private BroadcastReceiver loginReceiver;
    private BroadcastReceiver extraReceiver;
    private final String logTag = "BroadcastHelper";
    private BroadcastReceiver pushReminderReceiver;

    public BroadcastHelper(Context context) {
        this.context = context;
    }

    public interface LoginListener {
        void onLogin();

        void onLogout();
    }

    public interface PushReminderListener {
    	void onPushReminder();
    }

    public static void sendLogoutBroadcast(Context context) {
        Log.d("LoginStateBroadcast", "sendLogoutBroadCast");
        // The action string must match the one registered in registerLoginReceiver and checked in
        // LoginStateReceiver.
        sendActionBroadcast(context, "****.util.LOGOUT");
    }

    public static void sendActionBroadcast(Context context, String acttion) {
        Intent intent = new Intent();
        intent.setAction(acttion);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendLoginBroadcast(Context context, boolean passive) {
        Log.d("LoginStateBroadcast", "sendLoginBroadCast:" + passive);
        Intent intent = new Intent();
        intent.setAction("****.util.LOGIN");
        // The passive flag rides along as an extra; LoginStateReceiver does not read it.
        intent.putExtra("passive", passive);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns this so registrations can be chained, e.g. new
     * BroadcastHelper(ctx).registerLoginReceiver(a).registerPushReminderReceiver(b).
     */
    public BroadcastHelper registerLoginReceiver(LoginListener listener) {

        if (context != null) {
            // One receiver covers both actions; LoginStateReceiver picks onLogin or onLogout from
            // the intent's action.
            loginReceiver = new LoginStateReceiver(this, listener);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("****.util.LOGIN");
            intentFilter.addAction("****.util.LOGOUT");
            LocalBroadcastManager.getInstance(context).registerReceiver(loginReceiver, intentFilter);
        }
        return this;
    }

    public BroadcastHelper registerPushReminderReceiver(PushReminderListener pushReminderReceiver) {

        if (context != null) {
        	this.pushReminderReceiver = new PushReminderReceiver(this, pushReminderReceiver);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.dordevel.yizhe.pushReminderBroadcast");
            LocalBroadcastManager.getInstance(context).registerReceiver(this.pushReminderReceiver, intentFilter);
        }
        return this;
    }

    /**
     * Removes whatever receivers were registered; an exception from any step is logged and skips
     * the removals after it.
     */
    public void unregisterReceivers() {
        if (context != null) {
            try {
                if (loginReceiver != null) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(loginReceiver);
                }

                if (extraReceiver != null) {
                    // extraReceiver is removed through Context.unregisterReceiver, not
                    // LocalBroadcastManager.
                    context.unregisterReceiver(extraReceiver);
                }
                if(pushReminderReceiver != null){
                	 // registered through LocalBroadcastManager, so it must be unregistered there too
                	 LocalBroadcastManager.getInstance(context).unregisterReceiver(pushReminderReceiver);
                }
            } catch (Exception ex) {
                Log.e(logTag, ex.toString());
            }
        }
    }
}
