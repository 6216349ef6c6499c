/*
 * On a push reminder, asks the bound reminder service to run one update.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.util.Log;

import com.dordevel.yizhe.util.BroadcastHelper;

class MessageReminderUpdater implements BroadcastHelper.PushReminderListener {

    final MainActivity activity;

    MessageReminderUpdater(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPushReminder() {
        //更新未读消息提醒
        Log.d("Test523", " mService.updateOnce();");
        // The service reference is null before binding and after a disconnect, so reminders
        // arriving then are dropped. Any exception from the call is logged, not thrown.
        if (activity.reminderService != null) {
            try {
                activity.reminderService.updateOnce();
            } catch (Exception e) {
                Log.e("MainActivity", "executeMessageReminderServiceOnce Exception-->" + e);
            }
        }
    }
}
