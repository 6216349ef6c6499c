/*
 * Serves the fragment's prebuilt pages list to a ViewPager, with each page view acting as its own
 * key object. instantiateItem adds the view at a position and returns that same view,
 * isViewFromObject compares by identity, and destroyItem removes the view again. Nothing is saved
 * or restored, and the count is read from the fragment on every call.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ContactlistPagerAdapter extends PagerAdapter {
	ContactlistPagerAdapter(ContactlistFragment fragment) {
		super();
		this.fragment=fragment;
	}

	final ContactlistFragment fragment;

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(fragment.pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		// A null pages list counts as zero pages, so the pager shows nothing until the list
		// exists.
		return fragment.pages != null ? fragment.pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(fragment.pages.get(position));
		return fragment.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
}
