/*
 * Dims everything outside a centred square crop area and outlines that square in white. The
 * square's side is the view width minus 100, so it is inset 50 px from the left and right edges
 * and centred vertically. Four translucent black rectangles cover the top, bottom, left and right
 * of it, and four 2 px lines trace its border.
 */
package com.dordevel.yizhe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CropView extends View {

	private Paint paint = new Paint(); 

	public CropView(Context context) {
		this(context, null);
	}

	public CropView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		// For example, w=600 and h=1000 give a side of 500, so the square spans x 50..550 and y
		// 250..750.
		int borderLength = w - 100;
		paint.setColor(0xAA000000);
		canvas.drawRect(0, 0, w, (h - borderLength) / 2, paint);
		canvas.drawRect(0, (h + borderLength) / 2, w, h, paint);
		canvas.drawRect(0, (h - borderLength) / 2, 50, (h + borderLength) / 2, paint);
		// 50 + borderLength equals w - 50, the square's right edge.
		canvas.drawRect(50 + borderLength, (h - borderLength) / 2, w, (h + borderLength) / 2, paint);
		// The fill colour is replaced, so the mask rectangles must be drawn before the outline.
		paint.setColor(0xFFFFFFFF);
		paint.setStrokeWidth(2);
		canvas.drawLine(50, (h - borderLength) / 2, w - 50, (h - borderLength) / 2, paint);
		canvas.drawLine(50, (h + borderLength) / 2, w - 50, (h + borderLength) / 2, paint);
		canvas.drawLine(50, (h - borderLength) / 2, 50, (h + borderLength) / 2, paint);
		canvas.drawLine(w - 50, (h - borderLength) / 2, w - 50, (h + borderLength) / 2, paint);
	}
}
