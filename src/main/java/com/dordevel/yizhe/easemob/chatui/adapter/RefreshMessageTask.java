/*
 * Holds the message and row holder captured when the task was made. When run, it passes both to
 * the adapter's showMessageStatus.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import com.easemob.chat.EMMessage;

/**
 * Shows a message's new send status on the UI thread.
 */
class RefreshMessageTask implements Runnable {
    final ChatMessageAdapter parent;

    private final EMMessage message;

    private final ChatMessageAdapter.MessageViewHolder viewHolder;

    RefreshMessageTask(ChatMessageAdapter parent, EMMessage message, ChatMessageAdapter.MessageViewHolder viewHolder) {
        this.parent = parent;
        this.message = message;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        parent.showMessageStatus(message, viewHolder);
    }
}
