/*
 * Lets the user place a picture under a square and renders that square to a bitmap. One matrix
 * holds the picture's position and size: fitToCrop sets it when a picture or size arrives, finger
 * drags translate it, and pinches scale it about their focus. getCroppedBitmap draws through the
 * same matrix, so the output shows what the square frames.
 */
package com.dordevel.yizhe.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 裁剪图片: the picture moves with one finger and zooms with two under the square that CropView
 * draws (the width less 50 px each side, centred vertically); getCroppedBitmap returns what lies
 * in that square.
 */
public class CropImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX, lastY;
	/**
	 * Cleared by a new bitmap or a new size so that fitToCrop computes the matrix again; set once
	 * that has happened.
	 */
	private boolean fitted;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ZoomListener());
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitted = false;
		fitToCrop();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitted = false;
		fitToCrop();
	}

	/**
	 * For a 1080 px wide view the side is 980, leaving 50 px on each side; cropTop is then (1920 -
	 * 980) / 2 = 470 for a 1920 px tall view.
	 */
	private int cropSide() {
		return getWidth() - 100;
	}

	private int cropTop() {
		return (getHeight() - cropSide()) / 2;
	}

	/** The picture covers the square and is centred on it. */
	private void fitToCrop() {
		Drawable d = getDrawable();
		// Before layout the width is 0, so the fit waits for onSizeChanged.
		if (fitted || d == null || getWidth() == 0) {
			return;
		}
		int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		// The larger ratio makes the picture cover the square: a 2000x1000 picture under a 980
		// square takes max(0.49, 0.98) = 0.98 and becomes 1960x980.
		float scale = Math.max(cropSide() / (float) dw, cropSide() / (float) dh);
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
		setImageMatrix(matrix);
		fitted = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(matrix);
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When one finger lifts, the drag goes on from the finger that stays (index 1 if index
			// 0 lifted, else index 0), so the picture does not jump.
			lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
			lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
			break;
		}
		return true;
	}

	public Bitmap getCroppedBitmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		// Canvas steps apply to points in reverse order: the square's top-left (50, cropTop) is
		// first moved to the origin, then the square's side is scaled to the output size. Parts
		// the picture does not cover stay white.
		canvas.scale(width / (float) cropSide(), height / (float) cropSide());
		canvas.translate(-50, -cropTop());
		canvas.concat(matrix);
		getDrawable().draw(canvas);
		return bitmap;
	}

	private class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float factor = detector.getScaleFactor();
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			setImageMatrix(matrix);
			return true;
		}
	}
}
