/*
 * Runs on the UI thread after a group is created: it dismisses the progress dialog, returns
 * PickContactsActivity.RESULT_CODE to the caller and closes the picker.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class CreateGroupSuccessRunnable implements Runnable {
  @Override
  public void run()
  {
	  //success
	  this.owner.activity.progressDialog.dismiss();
	  this.owner.activity.setResult(PickContactsActivity.RESULT_CODE);
	  this.owner.activity.finish();
  }
  final CreateGroupRunnable owner;
  
  CreateGroupSuccessRunnable(CreateGroupRunnable paramCreateGroupRunnable) {
	  this.owner = paramCreateGroupRunnable;
  }
}
