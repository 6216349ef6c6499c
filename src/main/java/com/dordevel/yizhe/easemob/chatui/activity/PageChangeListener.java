/*
 * Forwards each page selection of the ViewPager to ContactlistFragment.selectDot with the selected
 * index; scroll progress and scroll-state changes are ignored.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.support.v4.view.ViewPager;

/**
 * Moves the dot under the free-trial banner pages to the page shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ContactlistFragment fragment;

	PageChangeListener(ContactlistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.selectDot(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
