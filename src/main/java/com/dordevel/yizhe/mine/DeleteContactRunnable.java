/*
 * Deletes a contact off the UI thread, first through EMContactManager, then from UserDao and the
 * in-memory contact list. It posts EmptyRunnable on success or DeleteContactFailureRunnable on any
 * exception.
 */
package com.dordevel.yizhe.mine;

import com.easemob.chat.EMContactManager;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.db.UserDao;

class DeleteContactRunnable implements Runnable {
    final UserInfoActivity activity;
    private final String username;

    DeleteContactRunnable(UserInfoActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void run() {
        try {
            // If the server call throws, the local steps are skipped, so the database and the
            // in-memory list stay unchanged.
            EMContactManager.getInstance().deleteContact(username);
            // 删除db和内存中此用户的数据
            UserDao dao = new UserDao(activity);
            dao.deleteUser(username);
            DemoApplication.getInstance().getContactList()
                                         .remove(username);
            activity.runOnUiThread(new EmptyRunnable(this));
        } catch (final Exception e) {
            activity.runOnUiThread(new DeleteContactFailureRunnable(this, e));
        }
    }
}
