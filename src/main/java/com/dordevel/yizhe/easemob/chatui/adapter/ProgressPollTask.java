/*
 * TimerTask that runs on the Timer's background thread at each tick. It hands the view work to the
 * UI thread and passes the timer along, so the UI step can stop the polling once the message
 * finishes.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class ProgressPollTask extends TimerTask {
    final ChatMessageAdapter parent;

    private final ChatMessageAdapter.MessageViewHolder viewHolder;

    private final EMMessage message;

    private final Timer timer;

    ProgressPollTask(ChatMessageAdapter parent, ChatMessageAdapter.MessageViewHolder viewHolder, EMMessage message, Timer timer) {
    	this.parent = parent;
        this.viewHolder = viewHolder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        parent.activity.runOnUiThread(new ProgressUpdateTask(this, viewHolder, message, timer));
    }
}
