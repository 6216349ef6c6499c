/*
 * Finishes a pending header action when run; the list's loadingMore flag decides which branch is
 * taken.
 */
package com.dordevel.yizhe.widget;

import android.view.View;

class ScrollOverListRefreshRunnable implements Runnable{
    final ScrollOverListView listView;
    private final int position;

    ScrollOverListRefreshRunnable(ScrollOverListView view,int i){
        listView = view;
        position = i;
    }

    public void run(){
        // The flag is cleared first so the refresh fires once. With a listener it calls onRefresh,
        // restores the content view and sets curState to 2; without one, curState is left as it
        // was.
        if(listView.loadingMore) {
            listView.loadingMore = false;
            if(listView.pullDownListener != null) {
                listView.pullDownListener.onRefresh();
                listView.headErrorView.setVisibility(View.INVISIBLE);
                listView.headContentView.setVisibility(View.VISIBLE);
                listView.curState = 2;
            }
        } else {
            listView.curState = position;
        }
    }
}
