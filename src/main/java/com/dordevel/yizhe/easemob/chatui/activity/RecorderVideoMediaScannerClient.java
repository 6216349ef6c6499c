/*
 * Has the media scanner index RecorderVideoActivity's recorded file. It then returns the file's
 * Uri to the caller as the uri extra on the activity's own intent and closes the activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

class RecorderVideoMediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
	@Override
	public void onMediaScannerConnected() {
		// Scanning can only be requested once the connection is up, so the request is made from
		// this callback.
		this.recorder.mediaScanner.scanFile(this.recorder.videoPath, "video/*");
	}

	@Override
	public void onScanCompleted(String paramString, Uri paramUri) {
		System.out.println("scanner completed");
		// The scanner is disconnected before finishing so its service binding is released.
		this.recorder.mediaScanner.disconnect();
		RecorderVideoActivity localRecorderVideoActivity = this.recorder;
		Intent localIntent = this.recorder.getIntent().putExtra("uri",paramUri);
		localRecorderVideoActivity.setResult(RecorderVideoActivity.RESULT_CODE, localIntent);
		this.recorder.finish();
	}
	final RecorderVideoActivity recorder;
	RecorderVideoMediaScannerClient(
			RecorderVideoActivity paramRecorderVideoActivity) {
		this.recorder = paramRecorderVideoActivity;
	}
}
