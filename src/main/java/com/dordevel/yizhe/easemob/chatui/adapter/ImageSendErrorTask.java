/*
 * Runnable that switches an image message row to its failed state and shows a toast, using the
 * activity reached through the ImageSendCallback. It touches views, so it must run on the UI
 * thread.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;
import android.widget.Toast;

import com.dordevel.yizhe.base.R;

class ImageSendErrorTask implements Runnable {
    final ImageSendCallback callback;

    private final ChatMessageAdapter.MessageViewHolder viewHolder;

    ImageSendErrorTask(ImageSendCallback callback, ChatMessageAdapter.MessageViewHolder viewHolder) {
        this.callback = callback;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        // The send failed: progress goes, the fail mark shows and can be tapped to resend.
        viewHolder.progressView.setVisibility(View.INVISIBLE);
        viewHolder.progressText.setVisibility(View.INVISIBLE);
        viewHolder.failView.setVisibility(View.VISIBLE);
        // The toast text is the send_fail string followed directly by connect_failuer_toast, with
        // no separator between them.
        Toast.makeText(callback.parent.activity, callback.parent.activity.getString(R.string.send_fail)
                + callback.parent.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
    }
}
