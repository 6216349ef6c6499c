/*
 * Posted to the UI thread once the friend request has been sent; it closes the activity's progress
 * dialog and tells the user to wait for approval.
 */
package com.dordevel.yizhe.mine;

import android.widget.Toast;

class AddContactSuccessRunnable implements Runnable {
    final AddContactRunnable owner;

    AddContactSuccessRunnable(AddContactRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.progressDialog.dismiss();
        Toast.makeText(owner.activity.getApplicationContext(), "发送请求成功,等待对方验证", Toast.LENGTH_LONG).show();
    }
}
