/*
 * Handles a click on a file message. If the local file exists, it is opened with the adapter's
 * context, which must be an Activity for the cast to succeed. Otherwise ShowNormalFileActivity
 * starts with the message body under "msgbody". After that, a received message that is not yet
 * acked gets a read ack.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.FileUtils;
import com.dordevel.yizhe.easemob.chatui.activity.ShowNormalFileActivity;

import java.io.File;

class OpenFileClickListener implements View.OnClickListener {
    final ChatMessageAdapter parent;

    private final String path;

    private final NormalFileMessageBody body;

    private final EMMessage message;

    OpenFileClickListener(ChatMessageAdapter parent, String path, NormalFileMessageBody body, EMMessage message) {
    	this.parent = parent;
        this.path = path;
        this.body = body;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        File file = new File(path);
        if (file != null && file.exists()) {
            FileUtils.openFile(file, (Activity) parent.context);
        } else {
        	parent.context.startActivity(new Intent(parent.context, ShowNormalFileActivity.class).putExtra("msgbody", body));
        }

        // 设置为已读
        if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
            try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
				// The flag is set only after the ack call returns without an exception. If the ack
				// fails, the flag stays false and the next click tries again.
				message.isAcked = true;
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
        }
    }
}
