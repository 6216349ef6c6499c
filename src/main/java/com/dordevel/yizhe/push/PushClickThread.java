/*
 * Handles a tapped push notification off the main thread. It marks the session as started from a
 * push, reads the url from the notification's custom content and opens it in WebContainerActivity.
 */
package com.dordevel.yizhe.push;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushClickedResult;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.WebContainerActivity;

class PushClickThread extends Thread {
    final YizhePushReceiver receiver;
    private final Context context;
    private final XGPushClickedResult result;

    PushClickThread(YizhePushReceiver yizhePushReceiver, Context context, XGPushClickedResult result) {
        this.receiver = yizhePushReceiver;
        this.context = context;
        this.result = result;
    }

    @Override
    public void run() {
        ProfileHolder.getInstance().setFromPush(true);
        PushMessage msg = PushMessage.fromCustomContent(result.getCustomContent());
        Intent activity = new Intent(context, WebContainerActivity.class);
        // Starting an activity from a context that is not an Activity needs NEW_TASK. CLEAR_TOP
        // finishes activities above an existing WebContainerActivity in the task instead of
        // stacking a new copy.
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        activity.putExtra("url", msg.url).putExtra("xingeType", true);
        context.startActivity(activity);
    }
}
