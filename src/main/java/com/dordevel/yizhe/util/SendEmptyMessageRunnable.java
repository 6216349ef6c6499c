/*
 * Posts an empty message with what 0 to the activity's uiHandler, which handles it on its own
 * looper thread.
 */
package com.dordevel.yizhe.util;

class SendEmptyMessageRunnable implements Runnable {
    final WebContainerActivity activity;

    SendEmptyMessageRunnable(WebContainerActivity wca) {
        activity = wca;
    }

    @Override
    public void run() {
        activity.uiHandler.sendEmptyMessage(0);
    }
}
