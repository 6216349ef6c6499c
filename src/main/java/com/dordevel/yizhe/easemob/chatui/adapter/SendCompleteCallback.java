/*
 * Send callback for a row's holder. Success posts a task that hides the progress view and
 * refreshes the list. Failure posts a task that only hides the progress view. Progress reports are
 * ignored.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import com.easemob.EMCallBack;

class SendCompleteCallback implements EMCallBack {
    final ChatMessageAdapter parent;

    private final ChatMessageAdapter.MessageViewHolder viewHolder;

    SendCompleteCallback(ChatMessageAdapter parent, ChatMessageAdapter.MessageViewHolder viewHolder) {
    	this.parent = parent;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSuccess() {
        parent.activity.runOnUiThread(new SendSuccessUiTask(this, viewHolder));
    }

    @Override
    public void onError(int i, String s) {
        parent.activity.runOnUiThread(new HideProgressTask(this, viewHolder));
    }

    @Override
    public void onProgress(int i, String s) {
    }

}
