/*
 * A ViewPager that only adds the two standard constructors and overrides nothing, so it behaves
 * exactly like ViewPager and can be declared in layouts.
 */
package com.dordevel.yizhe.view.calendarview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The month and week pagers of the record calendar.
 */
public class mviewPager extends ViewPager {

	public mviewPager(Context context) {
		super(context);
	}

	public mviewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
