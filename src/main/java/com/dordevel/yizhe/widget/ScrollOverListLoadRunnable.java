/*
 * Moves the list to state 2 through changeState when run, so the change can be posted.
 */
package com.dordevel.yizhe.widget;

class ScrollOverListLoadRunnable implements Runnable {

    final ScrollOverListView listView;

    ScrollOverListLoadRunnable(ScrollOverListView view){
        listView = view;
    }

    public void run() {
        listView.changeState(2);
    }

}
