/*
 * When run, hides the header's error view, shows its content view and sets the list's curState to
 * the int given at construction.
 */
package com.dordevel.yizhe.widget;

import android.view.View;

class ScrollOverListFooterRunnable implements Runnable{
    final ScrollOverListView listView;
    private final int position;

    ScrollOverListFooterRunnable(ScrollOverListView view,int i){
        listView = view;
        position = i;
    }
	public void run() {
        listView.headErrorView.setVisibility(View.INVISIBLE);
        listView.headContentView.setVisibility(View.VISIBLE);
        listView.curState = position;
	}
}
