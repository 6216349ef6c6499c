/*
 * Send callback for a message row. Success and error run the same two adapter calls in the same
 * order: first onSendFinished with the message and its start time, then refreshMessageView with
 * the row's holder. Progress reports are ignored.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class MessageSendCallback implements EMCallBack {
    final ChatMessageAdapter parent;

    private final EMMessage message;

    private final long time;

    private final ChatMessageAdapter.MessageViewHolder viewHolder;

    MessageSendCallback(ChatMessageAdapter parent, EMMessage message, long time, ChatMessageAdapter.MessageViewHolder viewHolder) {
    	this.parent = parent;
        this.message = message;
        this.time = time;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSuccess() {
    	parent.onSendFinished(message, time);
    	parent.refreshMessageView(message, viewHolder);
    }

    @Override
    public void onError(int code, String error) {
    	parent.onSendFinished(message, time);
    	parent.refreshMessageView(message, viewHolder);
    }

    @Override
    public void onProgress(int i, String s) {
    }

}
