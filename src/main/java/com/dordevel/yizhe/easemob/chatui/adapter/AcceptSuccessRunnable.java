/*
 * Applies a successful accept on the UI thread. It closes the dialog, turns the button into a
 * disabled 已接受 label, marks the message AGREED in memory and saves that status to the invite
 * table.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.widget.Button;

import com.dordevel.yizhe.easemob.chatui.domain.InviteMessage;

class AcceptSuccessRunnable implements Runnable {
    final AcceptInvitationRunnable outer;
    private final ProgressDialog dialog;
    private final Button button;
    private final InviteMessage message;

    AcceptSuccessRunnable(AcceptInvitationRunnable outer, ProgressDialog dialog, Button button, InviteMessage message) {
        this.outer = outer;
        this.dialog = dialog;
        this.button = button;
        this.message = message;
    }

    @Override
    public void run() {
        dialog.dismiss();
        button.setTextColor(Color.BLACK);
        button.setText("已接受");
        // Setting the in-memory status means a later getView on this row takes the AGREED branch
        // and draws the same label.
        message.setStatus(InviteMessage.InviteMessageStatus.AGREED);
        // 更新db
        ContentValues values = new ContentValues();
        // The status column stores the enum ordinal, so the saved number depends on the
        // declaration order of the InviteMessageStatus constants.
        values.put("status", message.getStatus().ordinal());
        outer.outer.inviteDao.updateMessage(message.getId(), values);
        button.setBackgroundDrawable(null);
        button.setEnabled(false);

    }
}
