/*
 * Broadcast receiver that reads the Wi-Fi and mobile network states from ConnectivityManager. It
 * reports -1 to the main activity's updateConnectionState when both are present and disconnected,
 * and 0 otherwise.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkChangeReceiver extends BroadcastReceiver {
    final MainActivity activity;

    NetworkChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // If either NetworkInfo is null, as on a device without that network type, the else branch
        // reports 0. For example, Wi-Fi off with no mobile radio gives 0, not -1.
        if (mobileNetworkInfo != null && wifiNetworkInfo != null && !mobileNetworkInfo.isConnected() && !wifiNetworkInfo.isConnected()) {
            activity.updateConnectionState(-1);
        } else {
            activity.updateConnectionState(0);
        }
    }
}
