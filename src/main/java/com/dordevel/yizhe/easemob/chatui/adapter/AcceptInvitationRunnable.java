/*
 * Does the accept work for one invite row on a pool thread. It calls the chat SDK, then posts
 * either a success or a failure runnable to the Activity's UI thread, and those runnables update
 * the dialog and views.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Button;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.dordevel.yizhe.easemob.chatui.domain.InviteMessage;

class AcceptInvitationRunnable implements Runnable {
    final InviteMessageAdapter outer;
    private final InviteMessage message;
    private final ProgressDialog dialog;
    private final Button button;

    AcceptInvitationRunnable(InviteMessageAdapter outer, InviteMessage message, ProgressDialog dialog, Button button) {
        this.outer = outer;
        this.message = message;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void run() {
        // A null group id marks a friend request, which is accepted by sender name. Otherwise the
        // message is a group join application, accepted for the sender in that group. Any
        // exception from either call goes to the failure runnable.
        try {
            // 调用sdk的同意方法
            if (message.getGroupId() == null) // 同意好友请求
                EMChatManager.getInstance().acceptInvitation(message.getFrom());
            else { // 同意加群申请
                EMGroupManager.getInstance().acceptApplication(message.getFrom(), message.getGroupId());
            }
            ((Activity) outer.context).runOnUiThread(new AcceptSuccessRunnable(this, dialog, button, message));
        } catch (final Exception e) {
            ((Activity) outer.context).runOnUiThread(new AcceptFailureRunnable(this, dialog, e));

        }
    }
}
