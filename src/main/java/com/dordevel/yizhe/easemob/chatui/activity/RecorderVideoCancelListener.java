/*
 * Dialog button handler that closes RecorderVideoActivity without setting a result, whichever
 * button index is passed.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.DialogInterface;

class RecorderVideoCancelListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.recorder.finish();
  }
  final RecorderVideoActivity recorder;
  RecorderVideoCancelListener(RecorderVideoActivity paramRecorderVideoActivity) {
	  this.recorder = paramRecorderVideoActivity;
    }
}
