/*
 * ViewPager adapter over a fixed list of prebuilt page views. instantiateItem adds the view at a
 * position and returns that same view as the page key. That is why isViewFromObject compares
 * identity, and destroyItem removes the view by the same index.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 表情页adapter
 *
 */
public class ExpressionPagerAdapter extends PagerAdapter {
	private List<View> views;

	public ExpressionPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(views.get(arg1));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(views.get(arg1));
		return views.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
