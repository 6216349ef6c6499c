/*
 * Callback that tracks an image upload for a row. onProgress posts percent updates only when the
 * message type is IMAGE. onSuccess posts a task that hides the progress views and refreshes the
 * list. onError leaves the views untouched.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class ImageSendProgressCallback implements EMCallBack {
    final ChatMessageAdapter parent;

    private final EMMessage message;

    private final ChatMessageAdapter.MessageViewHolder viewHolder;

    ImageSendProgressCallback(ChatMessageAdapter parent, EMMessage message, ChatMessageAdapter.MessageViewHolder viewHolder) {
    	this.parent = parent;
        this.message = message;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSuccess() {
        parent.activity.runOnUiThread(new ImageSendSuccessTask(this, message, viewHolder));
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onProgress(int progress, String status) {
        if (message.getType() == EMMessage.Type.IMAGE) {
            parent.activity.runOnUiThread(new ImageProgressTask(this, viewHolder, progress));
        }
    }

}
