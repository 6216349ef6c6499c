/*
 * Feeds drawn camera frames to the scan screen and checks that only a frame holding a QR code ends
 * it, with that code as its result. Frames go in through CameraManager's singleton, and the main
 * looper is idled after each so the decoded answer reaches the screen before its state is checked.
 */
package com.dordevel.yizhe.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceView;

import com.dordevel.yizhe.base.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mining.app.zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

	private static Bitmap frame(String text) throws Exception {
		// The code is drawn at the bitmap's own size, so each matrix cell maps to one pixel.
		int size = 200;
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		if (text != null) {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					// Set cells are painted black and the others white; a null text gives a plain
					// white frame with nothing to find.
					bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
				}
			}
		} else {
			bitmap.eraseColor(0xffffffff);
		}
		return bitmap;
	}

	@Test
	public void aQrCodeInTheCameraFrameIsReturnedAsTheResult() throws Exception {
		// a phone set to vibrate: the scanner skips its beep (the JVM here cannot close the sound's file)
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		ActivityController<MipcaActivityCapture> controller =
				Robolectric.buildActivity(MipcaActivityCapture.class).setup();
		MipcaActivityCapture activity = controller.get();
		SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
		// The test calls surfaceCreated itself, as the preview surface appearing would, so that
		// the scanner starts.
		activity.surfaceCreated(preview.getHolder());

		// a frame without a code is passed over, and the scanner waits for the next one
		CameraManager.get().onPreviewFrame(frame(null));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		CameraManager.get().onPreviewFrame(frame("yizhescheme://client/usercard?userid=p42"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The result extra carries the decoded text unchanged.
		assertEquals("yizhescheme://client/usercard?userid=p42",
				shadowOf(activity).getResultIntent().getStringExtra("result"));
	}
}
