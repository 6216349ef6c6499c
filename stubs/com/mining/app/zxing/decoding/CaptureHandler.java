package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dordevel.yizhe.scan.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the QR scanner's capture handler (com.mining.app.zxing.decoding). It starts the
 * preview, decodes each frame the camera hands in with zxing core and calls back handleDecode
 * with the first code found; a frame without a code asks for the next one.
 */
public final class CaptureHandler extends Handler {
	private static final int DECODE = 1;

	private final MipcaActivityCapture activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running = true;

	public CaptureHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		CameraManager.get().startPreview();
		CameraManager.get().requestPreviewFrame(this, DECODE);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		if (!running || message.what != DECODE) {
			return;
		}
		Bitmap frame = (Bitmap) message.obj;
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(
					new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
			running = false;
			activity.handleDecode(result, frame);
		} catch (NotFoundException e) {
			CameraManager.get().requestPreviewFrame(this, DECODE);
		} finally {
			reader.reset();
		}
	}

	public void quit() {
		running = false;
		CameraManager.get().stopPreview();
		removeMessages(DECODE);
	}
}
