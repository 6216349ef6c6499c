/*
 * Runs on the UI thread after AddContactRunnable's addContact call throws. It closes the
 * activity's progress dialog and shows a long toast that carries the exception message.
 */
package com.dordevel.yizhe.mine;

import android.widget.Toast;

class AddContactFailureRunnable implements Runnable {
    final AddContactRunnable owner;
    private final Exception error;

    AddContactFailureRunnable(AddContactRunnable owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.activity.progressDialog.dismiss();
        Toast.makeText(owner.activity.getApplicationContext(),
                "请求添加好友失败:" + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
