/*
 * Binder callback from the reminder service. Each onUpdate logs the response and recomputes the
 * activity's unread count; the response text is not otherwise used.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.util.Log;

import com.dordevel.yizhe.service.RemindCallback;

class MainResponseListener extends RemindCallback.Stub {

    final MainActivity activity;

    MainResponseListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onUpdate(String response) {
        // 服务回调时刷新未读提醒
        Log.d("Test523", " response=" + response);
        activity.updateUnreadCount();

    }
}
