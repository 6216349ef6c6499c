/*
 * Sends a friend request for one username through EMContactManager off the UI thread. It then
 * posts AddContactSuccessRunnable or AddContactFailureRunnable to the activity's UI thread, so the
 * dialog and toasts are only touched there.
 */
package com.dordevel.yizhe.mine;

import com.easemob.chat.EMContactManager;

class AddContactRunnable implements Runnable {
    final UserInfoActivity activity;
    private final String username;

    AddContactRunnable(UserInfoActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void run() {
        try {
            String s = "加个好友呗";
            EMContactManager.getInstance().addContact(username, s);
            activity.runOnUiThread(new AddContactSuccessRunnable(this));
        } catch (final Exception e) {
            activity.runOnUiThread(new AddContactFailureRunnable(this, e));
        }
    }
}
