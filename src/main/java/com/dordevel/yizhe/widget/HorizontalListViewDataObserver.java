/*
 * Forwards adapter notifications to HorizontalListView. A change sets dataChanged, while an
 * invalidation resets the list instead; both clear dataNotified, call onDataUpdated, then redraw
 * and request layout.
 */
package com.dordevel.yizhe.widget;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {

    final HorizontalListView listView;
	
	HorizontalListViewDataObserver(HorizontalListView view){
		listView = view;
	}

	@Override
	public void onChanged() {
		listView.dataChanged = true;
		listView.dataNotified = false;
		listView.onDataUpdated();
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.dataNotified = false;
		listView.onDataUpdated();
		listView.resetList();
		listView.invalidate();
		listView.requestLayout();		
	}

}
