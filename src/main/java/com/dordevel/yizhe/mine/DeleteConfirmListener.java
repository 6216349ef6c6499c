/*
 * Confirm handler for a delete dialog. It closes the dialog, removes the friend through the
 * activity, deletes that user's stored invite messages, then finishes UserInfoActivity.
 */
package com.dordevel.yizhe.mine;

import android.content.DialogInterface;

import com.dordevel.yizhe.easemob.chatui.db.InviteMessageDao;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final UserInfoActivity activity;

    DeleteConfirmListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.removeFriend(activity.userName);
        InviteMessageDao dao = new InviteMessageDao(activity);
        dao.deleteMessage(activity.userName);
        activity.finish();
    }
}
