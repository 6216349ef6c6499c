/*
 * Resets the list's header when run, unless curState is 5 at that moment.
 */
package com.dordevel.yizhe.widget;

class ScrollOverListIdleRunnable implements Runnable{
    final ScrollOverListView listView;
    ScrollOverListIdleRunnable(ScrollOverListView view){
        listView =view;
    }
    public void run(){
        if(listView.curState != 5){
            listView.resetHeader();
        }
    }
}
