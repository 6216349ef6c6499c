/*
 * Runs on the UI thread after group creation throws: it dismisses the picker's progress dialog,
 * shows a long toast with the failure message and closes the picker.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

import com.easemob.exceptions.EaseMobException;

class CreateGroupErrorRunnable implements Runnable {
  
  private final EaseMobException exception;
  
  @Override
  public void run()
  {
    //error
	this.owner.activity.progressDialog.dismiss();
    Toast.makeText(this.owner.activity, "创建群组失败:" + this.exception.getLocalizedMessage(), 1).show();
    // The picker finishes without setting a result, unlike the success path.
    owner.activity.finish();
  }
  final CreateGroupRunnable owner;
  CreateGroupErrorRunnable(CreateGroupRunnable paramCreateGroupRunnable, EaseMobException paramEaseMobException) {
    this.owner = paramCreateGroupRunnable;
    this.exception = paramEaseMobException;
    }
}
