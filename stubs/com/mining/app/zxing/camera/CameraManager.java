package com.mining.app.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the QR scanner's camera manager (com.mining.app.zxing.camera). The camera is a
 * device and is not here: opening the driver only keeps the preview surface, and the frames of the
 * preview are the bitmaps handed to onPreviewFrame, as the camera hands its frames. A frame goes to
 * the handler that asked for one with requestPreviewFrame.
 */
public final class CameraManager {
	private static CameraManager cameraManager;

	private SurfaceHolder holder;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (holder == null) {
			throw new IOException("no preview surface");
		}
		this.holder = holder;
	}

	public void closeDriver() {
		stopPreview();
		holder = null;
	}

	public void startPreview() {
		previewing = holder != null;
	}

	public void stopPreview() {
		previewing = false;
		previewHandler = null;
	}

	/** Asks for the next frame of the preview, sent to handler as message with the bitmap. */
	public void requestPreviewFrame(Handler handler, int message) {
		if (previewing) {
			previewHandler = handler;
			previewMessage = message;
		}
	}

	/** The camera hands in one frame of the preview. */
	public void onPreviewFrame(Bitmap frame) {
		Handler handler = previewHandler;
		if (handler != null && previewing) {
			previewHandler = null;
			handler.obtainMessage(previewMessage, frame).sendToTarget();
		}
	}
}
