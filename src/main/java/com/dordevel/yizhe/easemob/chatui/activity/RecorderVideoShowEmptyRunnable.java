package com.dordevel.yizhe.easemob.chatui.activity;

/**
 * Does nothing when run. It only serves as the callback that what 0 removes from progressHandler.
 */
class RecorderVideoShowEmptyRunnable implements Runnable {
  @Override
  public void run()
  {
  }
  final RecorderVideoActivityShow showActivity;
  RecorderVideoShowEmptyRunnable(RecorderVideoActivityShow paramRecorderVideoActivityShow) {
	  this.showActivity = paramRecorderVideoActivityShow;
   }
}
