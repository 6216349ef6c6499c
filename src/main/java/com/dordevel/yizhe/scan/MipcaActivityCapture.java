/*
 * Full-screen barcode scanner that shows a camera preview and returns the decoded text to the
 * activity that started it. The camera opens only once a preview surface exists: onResume opens it
 * directly if the surface is still there, otherwise surfaceCreated does it. onPause quits the
 * decode handler and closes the camera each time. CaptureHandler passes results to handleDecode,
 * which beeps and vibrates, stores the text under the extra "result" and finishes. Beep settings
 * are rebuilt on every onResume from the current ringer mode.
 */
package com.dordevel.yizhe.scan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;
import com.dordevel.yizhe.base.R;

import java.io.IOException;
import java.util.Vector;

public class MipcaActivityCapture extends Activity implements Callback {

	private static final String TAG = MipcaActivityCapture.class
			.getSimpleName();

	private CaptureHandler handler;

	private ViewfinderView viewfinderView;

	private boolean hasSurface;

	private Vector<BarcodeFormat> decodeFormats;

	private String characterSet;

	private InactivityTimer inactivityTimer;

	private MediaPlayer mediaPlayer;

	private boolean playBeep;

	private boolean vibrate;

	private static final long VIBRATE_DURATION = 200L;

	/**
	 * Opens the scanner for a result with request code 1, so the caller's onActivityResult sees
	 * code 1 and, on success, the scanned text under "result".
	 */
	public static void start(FragmentActivity activity) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(activity, MipcaActivityCapture.class);
		activity.startActivityForResult(intent, 1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_capture);
		// 初始化 CameraManager

		CameraManager.init(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		Button mButtonBack = (Button) findViewById(R.id.button_back);
		mButtonBack.setOnClickListener(new FinishClickListener(this));

		// Starts false so the first onResume registers the surface callback instead of opening the
		// camera on a surface that is not ready yet.
		hasSurface = false;

		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// activity在paused时但不会stopped,因此surface仍旧存在；

			// surfaceCreated()不会调用，因此在这里初始化camera；

			initCamera(surfaceHolder);
		} else {
			// 重置callback，等待surfaceCreated()来初始化camera

			surfaceHolder.addCallback(this);

			// Camera preview needs push-buffer surfaces on older platform versions; newer versions
			// set this type themselves and ignore the call.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		// Both stay null throughout this class, so CaptureHandler always receives null formats and
		// a null character set.
		decodeFormats = null;

		characterSet = null;

		playBeep = true;

		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);

		// Any ringer mode other than normal, such as silent or vibrate, turns the beep off for
		// this resume; vibration is still switched on below.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}

		initBeepSound();

		vibrate = true;

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Quitting and clearing the handler lets initCamera build a fresh one on the next resume,
		// because it only creates a handler while the field is null.
		if (handler != null) {
			handler.quit();
			handler = null;
		}

		// Releases the camera on every pause, to match the openDriver call made on each resume or
		// surface creation.
		CameraManager.get().closeDriver();

	}

	/**
	 * Handler scan result
	 * 
	 * @param result
	 * @param barcode
	 */

	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();

		String resultString = result.getText();
		// An empty decode shows a toast and sets no result, so the caller gets the default
		// cancelled result; in both cases the screen then closes.
		if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", resultString);
			resultIntent.putExtras(bundle);
			setResult(RESULT_OK, resultIntent);
		}
		finish();
	}

	/**
	 * Opens the camera on the given surface, then creates the decode handler. If opening throws an
	 * IOException or RuntimeException it returns early, no handler exists, and nothing is decoded
	 * until the next attempt.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureHandler(this, decodeFormats,
					characterSet);
		}
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Stops a second surfaceCreated from opening the camera again while the flag is already
		// set.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
		// camera on a surface that is gone.
		hasSurface = false;
	}

	/**
	 * @return the viewfinderView
	 */
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * @return the handler
	 */
	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	private void initBeepSound() {
		// The player is built at most once per activity, and only when beeping is allowed on this
		// resume; later resumes reuse it.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			/*
			 * if listening to the end of playback，we need to reset the
			 * progress，otherwise the music will never play again
			 */
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor is closed once the player holds its data source; prepare loads
				// the clip so start can play it at one tenth of full volume.
				file.close();
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// Dropping the player on failure makes playBeepAndVibrate skip the sound but still
				// vibrate.
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Field initializers run before onCreate, so this listener is already set when onResume calls
	 * initBeepSound, even though it is declared below it.
	 */
	private final OnCompletionListener beepListener = new PlaybackRewindListener(this);

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		// vibrate is set true on every resume, so each decode, empty or not, vibrates for
		// VIBRATE_DURATION, that is 200 ms.
		if (vibrate) {
			((Vibrator) getSystemService(VIBRATOR_SERVICE))
					.vibrate(VIBRATE_DURATION);
		}
	}
}
