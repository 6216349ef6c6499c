/*
 * Pauses thumbnail loading during a fling on devices older than Honeycomb and resumes it for every
 * other scroll state.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.AbsListView;

import com.dordevel.yizhe.easemob.chatui.video.util.Utils;

class GridScrollListener implements AbsListView.OnScrollListener{
	final ImageGridFragment fragment;
	
	GridScrollListener(ImageGridFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	// On Honeycomb and later a fling makes no call at all, so loading keeps running; any non-fling
	// state resumes loading.
	if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
        if (!Utils.hasHoneycomb()) {
        	fragment.imageFetcher.setPauseWork(true);  
        }
    } else {
    	fragment.imageFetcher.setPauseWork(false);
    }
	}	
}
