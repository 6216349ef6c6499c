/*
 * Routes each touch first to the SlideView row picked on ACTION_DOWN, in that row's own
 * coordinates, and lets the list handle it only while the row is not swiping.
 */
package com.dordevel.yizhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows are SlideViews: the touched row gets each touch, and a horizontal swipe
 * opens its buttons instead of scrolling the list. An opened row closes when another is touched.
 */
public class ListViewCompat extends ListView {
	private SlideView focusedView;

	public ListViewCompat(Context context) {
		super(context);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			// Children are indexed from the first visible row, hence the subtraction; a touch on
			// empty space or on a row that is not a SlideView leaves no focused row.
			View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			if (focusedView != null && focusedView != row) {
				focusedView.reset();
			}
			focusedView = row instanceof SlideView ? (SlideView) row : null;
		}
		if (focusedView != null) {
			MotionEvent rowEvent = MotionEvent.obtain(event);
			rowEvent.offsetLocation(-focusedView.getLeft(), -focusedView.getTop());
			boolean swiping = focusedView.onRequireTouchEvent(rowEvent);
			rowEvent.recycle();
			if (swiping) {
				// The list gets a cancel instead, so it drops its own scroll or click for this
				// gesture.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
