/*
 * UI-thread step after a send completes. The progress views are hidden only for image messages.
 * notifyDataSetChanged runs for every type so that all visible rows are bound again.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;

class ImageSendSuccessTask implements Runnable {
    final ImageSendProgressCallback callback;

    private final EMMessage message;

    private final ChatMessageAdapter.MessageViewHolder viewHolder;

    ImageSendSuccessTask(ImageSendProgressCallback callback, EMMessage message, ChatMessageAdapter.MessageViewHolder viewHolder) {
    	this.callback = callback;
        this.message = message;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        if (message.getType() == EMMessage.Type.IMAGE) {
            viewHolder.progressView.setVisibility(View.GONE);
            viewHolder.progressText.setVisibility(View.GONE);
        }
        callback.parent.notifyDataSetChanged();
    }
}
