/*
 * Callback for sending an image message. Success and error first call the adapter's onSendFinished
 * with the message and its start time. They then post a UI-thread task for the row's holder,
 * because the views may only be changed on the UI thread. Progress reports are also forwarded to
 * the UI thread.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class ImageSendCallback implements EMCallBack {
    final ChatMessageAdapter parent;

    private final EMMessage message;

    private final long time;

    private final ChatMessageAdapter.MessageViewHolder viewHolder;

    ImageSendCallback(ChatMessageAdapter parent, EMMessage message, long time, ChatMessageAdapter.MessageViewHolder viewHolder) {
    	this.parent = parent;
        this.message = message;
        this.time = time;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSuccess() {
        Log.d("msg", "send image message successfully");
        // Runs directly on the callback's thread, before the UI task is queued.
        parent.onSendFinished(message, time);
        parent.activity.runOnUiThread(new ImageSendDoneTask(this, viewHolder));
    }

    @Override
    public void onError(int code, String error) {
    	parent.onSendFinished(message, time);
    	parent.activity.runOnUiThread(new ImageSendErrorTask(this, viewHolder));
    }

    @Override
    public void onProgress(final int progress, String status) {
    	parent.activity.runOnUiThread(new ImageSendProgressTask(this, viewHolder, progress));
    }

}
