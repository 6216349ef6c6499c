/*
 * UI-thread step posted when a send fails. It only hides the progress view with INVISIBLE, which
 * keeps its space in the layout.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

class HideProgressTask implements Runnable {
    final SendCompleteCallback callback;

    private final ChatMessageAdapter.MessageViewHolder viewHolder;

    HideProgressTask(SendCompleteCallback callback, ChatMessageAdapter.MessageViewHolder viewHolder) {
    	this.callback = callback;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        viewHolder.progressView.setVisibility(View.INVISIBLE);
    }
}
