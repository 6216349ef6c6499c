/*
 * UI-thread step after an image send succeeds. It hides both the progress spinner and the percent
 * text with GONE, which also removes their space from the layout.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

class ImageSendDoneTask implements Runnable {
    final ImageSendCallback callback;

    private final ChatMessageAdapter.MessageViewHolder viewHolder;

    ImageSendDoneTask(ImageSendCallback callback, ChatMessageAdapter.MessageViewHolder viewHolder) {
    	this.callback = callback;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        viewHolder.progressView.setVisibility(View.GONE);
        viewHolder.progressText.setVisibility(View.GONE);
    }

}
