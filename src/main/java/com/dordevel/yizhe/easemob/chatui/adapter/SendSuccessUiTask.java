/*
 * UI-thread step after a successful send. It hides the progress view with INVISIBLE, then calls
 * notifyDataSetChanged on the adapter so that every visible row is bound again.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

class SendSuccessUiTask implements Runnable {
    final SendCompleteCallback callback;

    private final ChatMessageAdapter.MessageViewHolder viewHolder;

    SendSuccessUiTask(SendCompleteCallback callback, ChatMessageAdapter.MessageViewHolder viewHolder) {
    	this.callback = callback;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        viewHolder.progressView.setVisibility(View.INVISIBLE);
        callback.parent.notifyDataSetChanged();
    }
}
