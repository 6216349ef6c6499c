package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for ViewPagerIndicator's TabPageIndicator (served only as an apklib): a row of tabs,
 * one per page of the bound ViewPager, titled by the adapter's page titles. A click on a tab shows
 * its page, and the tab of the page shown is marked. refresh() rebuilds the tabs after the pages
 * changed.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private static final int COLOR_SELECTED = 0xff2a8bd8;
	private static final int COLOR_NORMAL = 0xff666666;

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int selectedIndex;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		view.setOnPageChangeListener(this);
		refresh();
	}

	/** The pager's own listener, which the indicator takes the place of, is called on. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void refresh() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			int pad = (int) (12 * getResources().getDisplayMetrics().density);
			tab.setPadding(pad, 0, pad, 0);
			tab.setOnClickListener(new TabClickListener(i));
			tabLayout.addView(tab, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		setCurrentItem(Math.min(viewPager.getCurrentItem(), Math.max(count - 1, 0)));
		requestLayout();
	}

	public void setCurrentItem(int item) {
		selectedIndex = item;
		if (viewPager != null && viewPager.getCurrentItem() != item) {
			viewPager.setCurrentItem(item);
		}
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			boolean selected = i == item;
			tab.setSelected(selected);
			tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
			tab.setBackgroundColor(selected ? 0xffe6f1fb : Color.TRANSPARENT);
		}
		if (item < tabLayout.getChildCount()) {
			View tab = tabLayout.getChildAt(item);
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (position != selectedIndex) {
			setCurrentItem(position);
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	private class TabClickListener implements OnClickListener {
		private final int index;

		TabClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			setCurrentItem(index);
		}
	}
}
