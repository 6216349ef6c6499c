/*
 * Starts recording in RecorderVideoActivityShow once autofocus succeeds and asks the user to retry
 * when it fails. The focus result is also stored in hasSupportRate.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.hardware.Camera;

class RecorderVideoAutoFocusCallback implements Camera.AutoFocusCallback {
  @Override
  public void onAutoFocus(boolean paramBoolean, Camera paramCamera)
  {
	  this.showActivity.hasSupportRate = paramBoolean;
    if (paramBoolean) {
    	this.showActivity.startRecording();
    } else {
    	this.showActivity.showToast(0, "请重试。");
    }
    System.out.println("....聚焦:::" + paramBoolean + "  camera:" + paramCamera);
  }
  final RecorderVideoActivityShow showActivity;
  RecorderVideoAutoFocusCallback(RecorderVideoActivityShow paramRecorderVideoActivityShow) {
	  this.showActivity = paramRecorderVideoActivityShow;
    }
}
