/*
 * Dialog button handler that returns RecorderVideoActivity to live preview. It reopens the camera
 * if there is none, attaches it to the surface and restarts preview.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.DialogInterface;

import com.easemob.util.EMLog;

import java.io.IOException;

class RecorderVideoPreviewDialogListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int paramInt)
  {
    dialog.dismiss();
      if (this.recorder.camera== null) {
    	  this.recorder.initCamera();
      }
    //start preview again
    try {
    	this.recorder.camera.setPreviewDisplay(this.recorder.surfaceHolder);
    	this.recorder.camera.startPreview();
    	// onPreviewStarted runs only if startPreview succeeds; a surface IOException is logged and
    	// the preview stays stopped.
    	this.recorder.onPreviewStarted();
    } catch (IOException e) {
        EMLog.e("video", "start preview fail " + e.getMessage());
    }
  }
  final RecorderVideoActivity recorder;
  RecorderVideoPreviewDialogListener(RecorderVideoActivity paramRecorderVideoActivity) {
	  this.recorder = paramRecorderVideoActivity;
    }
}
