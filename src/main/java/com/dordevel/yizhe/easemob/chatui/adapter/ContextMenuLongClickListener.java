/*
 * A long press opens the ContextMenu activity for result with request code 3. It passes the row
 * position and the LOCATION type ordinal as extras.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.dordevel.yizhe.easemob.chatui.activity.ContextMenu;

class ContextMenuLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter parent;

    private final int position;

    ContextMenuLongClickListener(ChatMessageAdapter parent, int position) {
    	this.parent = parent;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
    	parent.activity.startActivityForResult(new Intent(parent.activity, ContextMenu.class).putExtra("position", position).putExtra("type", EMMessage.Type.LOCATION.ordinal()), 3);
        // Returning false leaves the long click unconsumed, so the view's own fallback handling
        // can still run.
        return false;
    }
}
