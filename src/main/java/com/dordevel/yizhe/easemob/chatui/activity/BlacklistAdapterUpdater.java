/*
 * Runs on the UI thread after LoadBlacklistTask has built the adapter. It attaches the adapter to
 * the list and hides the loading view.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class BlacklistAdapterUpdater implements Runnable {
    final LoadBlacklistTask task;

    BlacklistAdapterUpdater(LoadBlacklistTask loadblacklisttask) {
        this.task = loadblacklisttask;
    }

    @Override
    public void run() {
        task.activity.listView.setAdapter(task.activity.adapter);
        // 4 is View.INVISIBLE, so the view keeps its layout space.
        task.activity.loadingView.setVisibility(4);
    }
}
