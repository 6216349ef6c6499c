/*
 * Replaces a ViewPager's private scroller with this one by reflection, and every scroll it starts
 * lasts 500 ms whatever duration the pager asks for.
 */
package com.dordevel.yizhe.view.calendarview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 月份翻页: gives a ViewPager a slower scroller, so a page switched in code slides visibly.
 */
public class CalendarPageSwitcher extends Scroller {
	private static final int DURATION = 500;

	public CalendarPageSwitcher(Context context) {
		super(context, new DecelerateInterpolator());
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}

	public void applyTo(ViewPager pager) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(pager, this);
		} catch (Exception e) {
			// If the field cannot be found or set, the trace is printed and the pager keeps its
			// own scroller.
			e.printStackTrace();
		}
	}
}
