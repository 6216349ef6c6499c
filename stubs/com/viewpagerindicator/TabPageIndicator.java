package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Stand-in for ViewPagerIndicator's TabPageIndicator (served only as an apklib): a row of tabs,
 * one per page of the ViewPager bound to it. The app binds no ViewPager to it, so it shows no tabs,
 * and refresh() (the library's notifyDataSetChanged) has none to rebuild.
 */
public class TabPageIndicator extends HorizontalScrollView {

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void refresh() {
	}
}
