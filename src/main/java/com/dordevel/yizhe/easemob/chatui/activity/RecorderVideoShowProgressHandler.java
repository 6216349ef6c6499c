/*
 * Drives RecorderVideoActivityShow's recording timer from messages. Message 0 stops the timer.
 * Message 1 steps the progress bar down by unusedDelay and ends recording once the bar would reach
 * zero.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;

class RecorderVideoShowProgressHandler extends Handler {
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 0:
    	this.showActivity.progressHandler.removeCallbacks(this.showActivity.emptyRunnable);
    	this.showActivity.stopTimer();
      break;
    case 1:
    	// 进度条倒数，归零时结束录制
    	if (this.showActivity.progressBar.getProgress() - this.showActivity.unusedDelay <= 0) {
    		System.out.println("进度条结束啦：：：" + this.showActivity.progressBar.getProgress());
    		this.showActivity.progressBar.setProgress(0);
    		// progressTicker is removed from the handler before recording finishes, so it does not
    		// run again.
    		this.showActivity.progressHandler.removeCallbacks(this.showActivity.progressTicker);
    		this.showActivity.updateButtons(3);
    		this.showActivity.finishRecording();
    } else {
    	this.showActivity.progressBar.setProgress(this.showActivity.progressBar.getProgress() - this.showActivity.unusedDelay);
    }	
      break;
    }
  }
  final RecorderVideoActivityShow showActivity;
  RecorderVideoShowProgressHandler(RecorderVideoActivityShow paramRecorderVideoActivityShow) {
	  this.showActivity = paramRecorderVideoActivityShow;
	}
}
