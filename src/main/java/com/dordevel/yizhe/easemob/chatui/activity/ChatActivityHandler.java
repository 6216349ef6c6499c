/*
 * Dispatches ChatActivity messages on the handler's thread: code 110 triggers a message refresh,
 * and every other code swaps the animation frame.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;

class ChatActivityHandler extends Handler{
    final ChatActivity activity;

    ChatActivityHandler(ChatActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // 110 is reserved for refresh; any other what is used directly as an index into
        // animDrawables, so it must lie in that array's range.
        if (msg.what == 110) {
            System.out.println("110%%%%%110");
            activity.handleRefreshMessage();
        } else {
            // other message codes select the animation frame to show
            activity.animImageView.setImageDrawable(activity.animDrawables[msg.what]);

        }
    }
}
