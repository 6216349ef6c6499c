/*
 * When run, removes all header padding and sets curState to the stored value before checking
 * loadingMore, so a refresh started here already sees the new state; the flag is cleared before
 * onRefresh so the refresh fires once.
 */
package com.dordevel.yizhe.widget;

class ScrollOverListStateRunnable implements Runnable{
    final ScrollOverListView listView;
    private final int position;

    ScrollOverListStateRunnable(ScrollOverListView view,int i){
        listView = view;
        position = i;
    }

    public void run() {
        listView.headerView.setPadding(0, 0, 0, 0);
        listView.curState = position;
        if(listView.loadingMore) {
            listView.loadingMore = false;
            if(listView.pullDownListener != null) {
                listView.pullDownListener.onRefresh();
            }
        }
    }
}
