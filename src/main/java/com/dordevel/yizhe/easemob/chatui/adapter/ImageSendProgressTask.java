/*
 * Runnable that writes an upload's progress into the row's progress text. It touches a view, so it
 * must run on the UI thread.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

class ImageSendProgressTask implements Runnable {
    final ImageSendCallback callback;

    private final ChatMessageAdapter.MessageViewHolder viewHolder;

    private final int progress;

    ImageSendProgressTask(ImageSendCallback callback, ChatMessageAdapter.MessageViewHolder viewHolder, int progress) {
        this.callback = callback;
        this.viewHolder = viewHolder;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The value is shown as given with a percent sign appended, so 42 becomes "42%".
        viewHolder.progressText.setText(progress + "%");
    }
}
