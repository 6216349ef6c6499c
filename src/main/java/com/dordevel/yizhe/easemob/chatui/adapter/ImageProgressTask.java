/*
 * UI-thread step posted for each image upload progress report. It writes the percent text, so a
 * progress of 42 shows "42%", and leaves visibility unchanged.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

class ImageProgressTask implements Runnable {
    final ImageSendProgressCallback callback;

    private final ChatMessageAdapter.MessageViewHolder viewHolder;

    private final int progress;

    ImageProgressTask(ImageSendProgressCallback callback, ChatMessageAdapter.MessageViewHolder viewHolder, int progress) {
    	this.callback = callback;
        this.viewHolder = viewHolder;
        this.progress = progress;
    }

    @Override
    public void run() {
        viewHolder.progressText.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
    }
}
