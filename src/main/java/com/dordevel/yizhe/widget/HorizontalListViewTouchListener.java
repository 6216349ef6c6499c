/*
 * Routes every touch on the attached view into the list's gestureDetector and reports the event as
 * consumed only when the detector handled it.
 */
package com.dordevel.yizhe.widget;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewTouchListener implements View.OnTouchListener {
	final HorizontalListView listView;
	
	HorizontalListViewTouchListener(HorizontalListView list){
		listView = list;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return listView.gestureDetector.onTouchEvent(event);
	}
}
