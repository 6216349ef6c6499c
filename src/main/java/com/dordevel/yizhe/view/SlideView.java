/*
 * A horizontal LinearLayout holding a content area and the holder; scrolling the whole view left
 * by up to the holder's width reveals the holder, driven by the touches ListViewCompat forwards
 * and settled by a Scroller in computeScroll().
 */
package com.dordevel.yizhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dordevel.yizhe.base.R;

/**
 * 侧滑删除的行: the row content with the holder (R.id.holder: 编辑 bianji, 删除 delete) beside it
 * on the right; a swipe to the left shows the holder, reset() hides it again.
 */
public class SlideView extends LinearLayout {
	private LinearLayout contentLayout;
	private View holder;
	private Scroller scroller;
	private int holderWidth;
	private float lastX, lastY, downX;
	private boolean dragging;

	public SlideView(Context context) {
		this(context, null);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		scroller = new Scroller(context);
		View.inflate(context, R.layout.slide_view_merge, this);
		contentLayout = (LinearLayout) findViewById(R.id.view_content);
		holder = findViewById(R.id.holder);
	}

	public void setContentView(View view) {
		contentLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * buttons: 1 shows only 删除, otherwise 编辑 and 删除.
	 */
	public void setContentView(View view, int buttons) {
		setContentView(view);
		findViewById(R.id.bianji).setVisibility(buttons == 1 ? View.GONE : View.VISIBLE);
	}

	/** 收起按钮 */
	public void reset() {
		scroller.abortAnimation();
		scrollTo(0, 0);
	}

	/**
	 * The touch ListViewCompat hands on for the row under the finger. Returns true while the row
	 * takes a horizontal swipe.
	 */
	public boolean onRequireTouchEvent(MotionEvent event) {
		// Read on every event, so the current holder width bounds the scroll.
		holderWidth = holder.getWidth();
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			downX = x;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag begins beyond 10 px from the down point when the last move was more
			// horizontal than vertical, and stays on until the next down, so ACTION_UP also
			// returns true.
			if (!dragging && Math.abs(x - downX) > 10 && Math.abs(x - lastX) > Math.abs(y - lastY)) {
				dragging = true;
			}
			if (dragging) {
				// Moving the finger left raises scrollX by the same amount: scrollX 0 and a 30 px
				// move left give 30, clamped to 0..holderWidth.
				int newScrollX = (int) (getScrollX() + lastX - x);
				newScrollX = Math.max(0, Math.min(holderWidth, newScrollX));
				scrollTo(newScrollX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps to whichever end is nearer: holderWidth 200 and scrollX 120 animate 80 px to
			// open over 200 ms, while scrollX 90 goes back to 0.
			int target = getScrollX() > holderWidth / 2 ? holderWidth : 0;
			scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 200);
			invalidate();
			break;
		}
		// Kept after every event, so the first move is measured from the down point.
		lastX = x;
		lastY = y;
		return dragging;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
