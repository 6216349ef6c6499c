/*
 * Requests a layout pass on the list when run, so the request can be posted to run later.
 */
package com.dordevel.yizhe.widget;

class HorizontalListViewLayoutRunnable implements Runnable {
	final HorizontalListView listView;
	HorizontalListViewLayoutRunnable(HorizontalListView view){
		listView = view;
	}
	
	@Override
	public void run() {
		listView.requestLayout();
	}
}
