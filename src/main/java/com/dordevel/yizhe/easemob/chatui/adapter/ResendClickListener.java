/*
 * Handles a tap on a message's resend icon. It opens AlertDialog for result with confirm and
 * resend strings, a cancel option and the row position. The request code is chosen from the
 * message type: TXT 5, VOICE 6, IMAGE 7, LOCATION 8, FILE 10, VIDEO 14. A voice message therefore
 * starts the dialog with code 6, and any other type starts nothing.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.dordevel.yizhe.easemob.chatui.activity.AlertDialog;
import com.dordevel.yizhe.base.R;

class ResendClickListener implements View.OnClickListener {
    final ChatMessageAdapter parent;

    private final EMMessage message;

    private final int position;

    ResendClickListener(ChatMessageAdapter parent, int position, EMMessage message) {
    	this.parent = parent;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.activity, AlertDialog.class);
        intent.putExtra("msg", parent.activity.getString(R.string.confirm_resend));
        intent.putExtra("title", parent.activity.getString(R.string.resend));
        intent.putExtra("cancel", true);
        intent.putExtra("position", position);
        if (message.getType() == EMMessage.Type.TXT)
        	parent.activity.startActivityForResult(intent, 5);
        else if (message.getType() == EMMessage.Type.VOICE)
        	parent.activity.startActivityForResult(intent, 6);
        else if (message.getType() == EMMessage.Type.IMAGE)
        	parent.activity.startActivityForResult(intent, 7);
        else if (message.getType() == EMMessage.Type.LOCATION)
            parent.activity.startActivityForResult(intent, 8);
        else if (message.getType() == EMMessage.Type.FILE)
			parent.activity.startActivityForResult(intent, 10);
        else if (message.getType() == EMMessage.Type.VIDEO)
			parent.activity.startActivityForResult(intent, 14);

    }
}
