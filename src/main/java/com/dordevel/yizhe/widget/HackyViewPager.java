/*
 * A ViewPager that can be locked against paging, and that treats an IllegalArgumentException from
 * its intercept check as no interception. When locked, it neither intercepts nor handles touches,
 * so they stay with the children.
 */
package com.dordevel.yizhe.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the zoomable photos: a locked pager does not page, and the touch errors a
 * zoomed photo can cause while paging are swallowed.
 */
public class HackyViewPager extends ViewPager {
	private boolean locked;

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (locked) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !locked && super.onTouchEvent(ev);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isLocked() {
		return locked;
	}
}
