/*
 * Handles a choice from a RecorderVideoActivityShow dialog. Option 0 sends the video, option 1
 * discards the take and returns to camera preview, and any other option only closes the dialog.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Dialog;
import android.view.View;

import com.dordevel.yizhe.util.CommonUtils2;

class RecorderVideoShowOptionClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		if (this.option == 0){
			this.showActivity.sendVideo(null);
		} else if (this.option == 1) {
			// 放弃当前录像，回到预览状态
			this.showActivity.updateButtons(1);
			// Removing the ticker stops the progress countdown before the bar is reset to zero.
			this.showActivity.progressHandler.removeCallbacks(this.showActivity.progressTicker);
			this.showActivity.progressBar.setProgress(0);
			this.showActivity.playbackView.stopPlayback();
			this.showActivity.playbackView.setVisibility(View.GONE);
			this.showActivity.previewView.setVisibility(View.VISIBLE);
			// The recorded video and its thumbnail image are deleted so the discarded take leaves
			// no files.
			CommonUtils2.deleteFileAndImage(this.showActivity.videoPath,this.showActivity.imagePath);
			// Camera.lock gives this process control of the camera again for preview rather than a
			// media recorder.
			this.showActivity.camera.lock();  
			this.showActivity.thumbnailView.setVisibility(View.GONE);
		}
	}
	final RecorderVideoActivityShow showActivity;
	private final Dialog dialog;
	private final int option;
	RecorderVideoShowOptionClickListener(RecorderVideoActivityShow paramRecorderVideoActivityShow, Dialog paramDialog, int paramInt) {
		this.showActivity = paramRecorderVideoActivityShow;
		this.dialog = paramDialog;
		this.option = paramInt;
	}
}
