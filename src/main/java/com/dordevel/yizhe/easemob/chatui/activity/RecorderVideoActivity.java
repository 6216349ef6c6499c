/*
 * Records a chat video and hands it to the media scanner, so the video picker can receive its Uri.
 * The camera opens when the preview surface is created and is released when the surface is
 * destroyed. startRecording unlocks the camera to a MediaRecorder that writes an MP4 under the
 * external files directory. Stopping by button or by reaching the limit frees the recorder and
 * camera, then shows a confirmation dialog whose listeners are separate classes. sendVideo checks
 * the file and connects a MediaScannerConnection with RecorderVideoMediaScannerClient.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;

import com.easemob.util.EMLog;
import com.dordevel.yizhe.base.R;

import java.io.File;
import java.io.IOException;

/**
 * 聊天里录视频：录完确认后交给媒体库，Uri 返回给选视频页面
 */
public class RecorderVideoActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback,
		MediaRecorder.OnInfoListener {
	/**
	 * ImageGridFragment checks for this result code before reading the "uri" extra.
	 */
	public static final int RESULT_CODE = 100;
	/** 最长录 30 秒 */
	private static final int MAX_DURATION = 30000;

	/**
	 * Set for each recording; null after a failed stop, so sendVideo refuses it.
	 */
	String videoPath;
	Camera camera;
	SurfaceHolder surfaceHolder;
	MediaScannerConnection mediaScanner;
	private MediaRecorder recorder;
	private View startButton;
	private View stopButton;
	private Chronometer chronometer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recorder_video);
		startButton = findViewById(R.id.recorder_start);
		stopButton = findViewById(R.id.recorder_stop);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		startButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		surfaceHolder = ((SurfaceView) findViewById(R.id.mVideoView)).getHolder();
		surfaceHolder.addCallback(this);
	}

	/**
	 * 打开相机；失败时提示并关闭页面
	 */
	void initCamera() {
		try {
			// open throws a RuntimeException when the camera is busy or missing; the catch below
			// handles that.
			camera = Camera.open(0);
			// Rotates the preview by 90 degrees; the recorded file gets the matching
			// setOrientationHint(90).
			camera.setDisplayOrientation(90);
		} catch (RuntimeException e) {
			EMLog.e("video", "init Camera fail " + e.getMessage());
			camera = null;
			// Not cancelable, so RecorderVideoCancelListener on OK is the only way on.
			new AlertDialog.Builder(this).setTitle("提示").setMessage("打开设备失败！")
					.setPositiveButton(R.string.ok, new RecorderVideoCancelListener(this)).setCancelable(false).show();
		}
	}

	/**
	 * 预览开始后才能录
	 */
	void onPreviewStarted() {
		startButton.setVisibility(View.VISIBLE);
		stopButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Reopens the camera after surfaceDestroyed released it; the second null check covers a
		// failed open.
		if (camera == null)
			initCamera();
		if (camera == null)
			return;
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// The buttons switch to start-visible only after startPreview has succeeded.
			onPreviewStarted();
		} catch (IOException e) {
			EMLog.e("video", "start preview fail " + e.getMessage());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Frees the camera whenever the surface goes, so it is not held while there is nothing to
		// preview on.
		releaseCamera();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.recorder_start) {
			startRecording();
		} else if (v.getId() == R.id.recorder_stop) {
			stopRecording();
		}
	}

	private void startRecording() {
		if (camera == null)
			return;
		// Named by timestamp, so each recording gets a new file and earlier files stay where they
		// are.
		videoPath = new File(getExternalFilesDir(null), System.currentTimeMillis() + ".mp4").getAbsolutePath();
		// unlock hands the camera to MediaRecorder. The setters below follow MediaRecorder's
		// required order (sources, format, encoders, then size and file), and prepare fails if
		// that order is broken.
		camera.unlock();
		recorder = new MediaRecorder();
		recorder.setCamera(camera);
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		// 640x480 has to suit the camera; if prepare or start throws, the catch releases the
		// recorder.
		recorder.setVideoSize(640, 480);
		recorder.setOrientationHint(90);
		// Reaching the 30000 ms limit delivers MEDIA_RECORDER_INFO_MAX_DURATION_REACHED to onInfo.
		recorder.setMaxDuration(MAX_DURATION);
		recorder.setOnInfoListener(this);
		recorder.setOutputFile(videoPath);
		recorder.setPreviewDisplay(surfaceHolder.getSurface());
		try {
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			EMLog.e("video", "start recording fail " + e.getMessage());
			releaseRecorder();
			return;
		}
		startButton.setVisibility(View.INVISIBLE);
		stopButton.setVisibility(View.VISIBLE);
		// The chronometer counts from now, matching the start of the recorder.
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();
	}

	private void stopRecording() {
		chronometer.stop();
		if (recorder != null) {
			try {
				// stop throws a RuntimeException when no valid data was recorded, for example
				// right after start; clearing videoPath makes sendVideo refuse.
				recorder.stop();
			} catch (RuntimeException e) {
				videoPath = null;
			}
		}
		releaseRecorder();
		// After this, startRecording does nothing until surfaceCreated opens the camera again.
		releaseCamera();
		new AlertDialog.Builder(this).setMessage("是否发送？")
				.setPositiveButton(R.string.ok, new RecorderVideoSendConfirmListener(this))
				.setNegativeButton(R.string.cancel, new RecorderVideoPreviewDialogListener(this)).setCancelable(false).show();
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		// 到了最长时间自动停下，问是否发送
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			chronometer.stop();
			// The limit has already stopped the recorder, so it is only released here;
			// stopRecording calls stop first.
			releaseRecorder();
			releaseCamera();
			new AlertDialog.Builder(this).setMessage("已达到最长录制时间，是否发送？")
					.setPositiveButton(R.string.ok, new RecorderVideoSendDialogListener(this))
					.setNegativeButton(R.string.cancel, new RecorderVideoPreviewDialogListener(this)).setCancelable(false).show();
		}
	}

	/**
	 * 把录好的视频交给媒体库扫描，扫描完返回它的 Uri
	 */
	public void sendVideo(View view) {
		// A null or empty path, or a missing file (as after a failed stop), shows a toast instead
		// of scanning.
		if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
			showToast(0, "录制失败，请重新录制");
			return;
		}
		// Stored in the field, so the connection stays reachable after this method returns.
		mediaScanner = new MediaScannerConnection(this, new RecorderVideoMediaScannerClient(this));
		mediaScanner.connect();
	}

	private void releaseRecorder() {
		if (recorder != null) {
			// Set to null after release, so repeated calls from stopRecording, onInfo and
			// onDestroy do nothing.
			recorder.release();
			recorder = null;
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Covers leaving the screen in the middle of a recording; both release methods accept
		// fields that are already null.
		releaseRecorder();
		releaseCamera();
	}
}
