/*
 * Shows the animation frame whose index is msg.what on ChatActivity's animated image; what must be
 * within animDrawables' range.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;

class ExpressionFrameHandler extends Handler {
    final ChatActivity activity;

    ExpressionFrameHandler(ChatActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.animImageView.setImageDrawable(activity.animDrawables[msg.what]);
    }
}
