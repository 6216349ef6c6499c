/*
 * Records a voice message while the user holds a button. ACTION_DOWN starts an AMR_NB recording in
 * the cache directory. ACTION_UP stops it and either passes the file to ChatActivity.sendVoice or
 * deletes it. While recording, this object reposts itself on chatHandler every 100 ms to report
 * the volume level, and stopRecording removes those posts. A null recorder or voiceFile means
 * there is no usable recording.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * 按住说话：按下开始录音，松开发送，手指移出按钮后松开则取消
 */
class PressToSpeakListener implements View.OnTouchListener, Runnable {
	final ChatActivity activity;
	private MediaRecorder recorder;
	private File voiceFile;
	private long startTime;

	PressToSpeakListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setPressed(true);
			startRecording();
			return true;
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			// Y is relative to the button, so a value below 0 means the finger was lifted above
			// its top edge, which cancels.
			boolean cancel = event.getY() < 0;
			// Stopping comes first in every case, so the recorder is released before the file is
			// sent or deleted.
			int seconds = stopRecording();
			if (cancel || voiceFile == null) {
				discard();
			} else if (seconds < 1) {
				discard();
				Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
			} else {
				activity.sendVoice(voiceFile.getAbsolutePath(), seconds);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			v.setPressed(false);
			stopRecording();
			discard();
			return true;
		default:
			return true;
		}
	}

	private void startRecording() {
		voiceFile = new File(activity.getCacheDir(), "voice" + System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(voiceFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			recorder.release();
			recorder = null;
			voiceFile = null;
			Toast.makeText(activity, "录音失败，请重试", Toast.LENGTH_SHORT).show();
			return;
		}
		startTime = System.currentTimeMillis();
		activity.recordingContainer.setVisibility(View.VISIBLE);
		activity.chatHandler.postDelayed(this, 100);
	}

	/**
	 * 停止录音，返回录音秒数
	 */
	private int stopRecording() {
		activity.chatHandler.removeCallbacks(this);
		activity.recordingContainer.setVisibility(View.INVISIBLE);
		if (recorder == null)
			return 0;
		try {
			recorder.stop();
		} catch (Exception e) {
			voiceFile = null;
		}
		recorder.release();
		recorder = null;
		return (int) ((System.currentTimeMillis() - startTime) / 1000);
	}

	private void discard() {
		if (voiceFile != null)
			voiceFile.delete();
		voiceFile = null;
	}

	/**
	 * 录音时按音量大小换话筒图片
	 */
	@Override
	public void run() {
		if (recorder == null)
			return;
		// Maps an amplitude of 0 to 32767 onto drawable indexes. With 8 drawables, 20000 gives
		// 20000 * 8 / 32768 = 4. The min keeps the index in range, and the index is sent as the
		// message's what.
		int level = recorder.getMaxAmplitude() * activity.animDrawables.length / 32768;
		activity.chatHandler.sendEmptyMessage(Math.min(level, activity.animDrawables.length - 1));
		activity.chatHandler.postDelayed(this, 100);
	}
}
