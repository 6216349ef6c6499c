/*
 * Three matrices place the photo: baseMatrix fits the drawable's intrinsic size into the view,
 * centred; zoomMatrix holds the user's zoom and pan in view pixels; drawMatrix is base followed by
 * zoom, and applyMatrix clamps it and hands it to the ImageView. A new drawable or a size change
 * rebuilds baseMatrix. Touches feed a ScaleGestureDetector for pinches and a GestureDetector for
 * drags, double taps and single taps; each handler edits zoomMatrix and then calls applyMatrix.
 * scale() reads only zoomMatrix, so 1 means fitted.
 */
package com.dordevel.yizhe.easemob.chatui.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片: the photo fits the view; pinch or double tap zooms it (up to 3x), a drag moves a
 * zoomed photo, and a single tap on the photo goes to the OnPhotoTapListener. While the photo is
 * not zoomed the pager around it keeps its swipes.
 */
public class PhotoView extends ImageView {
	/**
	 * Limit on zoomMatrix's scale relative to the fitted size; onScale clamps the scale to the
	 * range 1 to 3.
	 */
	private static final float MAX_SCALE = 3f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private PhotoViewEvents.OnPhotoTapListener photoTapListener;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With MATRIX the ImageView draws through the matrix set in applyMatrix instead of fitting
		// the drawable itself.
		super.setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new TapListener());
		scaleDetector = new ScaleGestureDetector(context, new ZoomListener());
	}

	public void setOnPhotoTapListener(PhotoViewEvents.OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (zoomMatrix == null) {
			return; // ImageView's constructor sets a drawable before the fields are made
		}
		// A new photo drops the old zoom and pan before the fit is recomputed.
		zoomMatrix.reset();
		updateBaseMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	private void updateBaseMatrix() {
		Drawable d = getDrawable();
		// Nothing can be fitted without a drawable, a laid-out width and a positive intrinsic
		// width; the matrices then stay as they were until onSizeChanged or the next drawable.
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		// With CENTER, a 1000x500 photo in a 500x800 view scales by 0.5 to 500x250, placed 275
		// down from the top.
		baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		applyMatrix();
	}

	private float scale() {
		float[] values = new float[9];
		zoomMatrix.getValues(values);
		// Zoom only ever scales uniformly, so MSCALE_X is the zoom level; postTranslate leaves it
		// unchanged.
		return values[Matrix.MSCALE_X];
	}

	private RectF displayRect() {
		Drawable d = getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// The result is the photo's bounds in view pixels, as currently drawn.
		drawMatrix.mapRect(rect);
		return rect;
	}

	/** Keeps the photo on the view: centred where smaller, edge to edge where larger. */
	private void applyMatrix() {
		// Base comes first and zoom after, so zoom acts in view pixels, which are the units of
		// gesture focus points and scroll distances.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		RectF rect = displayRect();
		if (rect != null) {
			// A photo narrower than the view is centred, e.g. width 400 in a 500 view gives left
			// 50. A wider photo with left 20 gets dx -20, and one with right 480 gets dx 20, so no
			// gap shows at an edge.
			float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
					: rect.left > 0 ? -rect.left : rect.right < getWidth() ? getWidth() - rect.right : 0;
			float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
					: rect.top > 0 ? -rect.top : rect.bottom < getHeight() ? getHeight() - rect.bottom : 0;
			// The correction also goes into zoomMatrix, so the next gesture starts from the
			// clamped position.
			zoomMatrix.postTranslate(dx, dy);
			drawMatrix.postTranslate(dx, dy);
		}
		setImageMatrix(drawMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getParent() != null) {
			// The parent may take the touch (for a pager swipe) only at fitted scale with one
			// finger; the 1.01 margin absorbs float drift after zooming back out.
			getParent().requestDisallowInterceptTouchEvent(scale() > 1.01f || event.getPointerCount() > 1);
		}
		// The scale detector runs first so that isInProgress is current when onScroll checks it.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Returning true keeps the rest of each gesture coming to this view.
		return true;
	}

	private class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float factor = detector.getScaleFactor();
			// Example: scale 2.5 and factor 1.4 give 3.5, which is clamped to 3, so the applied
			// factor becomes 1.2.
			float target = Math.max(1f, Math.min(MAX_SCALE, scale() * factor));
			factor = target / scale();
			zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			applyMatrix();
			return true;
		}
	}

	private class TapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Drags pan only while zoomed and not pinching; the distances are the previous
			// position minus the current one, hence the negation.
			if (!scaleDetector.isInProgress() && scale() > 1.01f) {
				zoomMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Double tap toggles: a zoomed photo returns to fitted, otherwise it zooms 2x around
			// the tap point, and applyMatrix then clamps it.
			if (scale() > 1.01f) {
				zoomMatrix.reset();
			} else {
				zoomMatrix.postScale(2f, 2f, e.getX(), e.getY());
			}
			applyMatrix();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			RectF rect = displayRect();
			// Taps in the empty border around the photo are ignored. Example: rect left 0, width
			// 500, tap x 125 gives x 0.25.
			if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
				photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(),
						(e.getY() - rect.top) / rect.height());
			}
			return true;
		}
	}
}
