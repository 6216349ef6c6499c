/*
 * Handles a footer tap. Unless headerLocked is already set, it sets it, swaps the footer text for
 * the progress bar and calls onLoadMore if a listener exists; further taps do nothing until
 * ScrollOverListFooterResetRunnable clears the lock.
 */
package com.dordevel.yizhe.widget;

import android.view.View;

class ScrollOverListFooterClickListener implements View.OnClickListener {

    final ScrollOverListView listView;
	
	ScrollOverListFooterClickListener(ScrollOverListView view){
		listView = view;
	}
	
	@Override
	public void onClick(View v) {
		if(!listView.headerLocked) {
			listView.headerLocked = true;
			listView.footerTextView.setVisibility(View.INVISIBLE);
			listView.footerProgressBar.setVisibility(View.VISIBLE);
			if(listView.pullDownListener != null) {
				listView.pullDownListener.onLoadMore();
			}
		}
	}
}
