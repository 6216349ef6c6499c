/*
 * Starts the push wake-up service through PushWakeService.launch on every broadcast this receiver
 * gets, whatever the intent holds.
 */
package com.dordevel.yizhe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dordevel.yizhe.push.PushWakeService;

/**
 * 手机重启启动监听事件
 */
public class PushRestartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //启动Push Serivce
        PushWakeService.launch(context);
    }

}
