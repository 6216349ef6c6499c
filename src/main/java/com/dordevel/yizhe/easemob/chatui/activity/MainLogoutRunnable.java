/*
 * Runnable that switches the main activity to tab 0. Any exception is caught and printed, since
 * MainLogoutCallback has already finished the activity before posting this.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class MainLogoutRunnable implements Runnable {
    final MainLogoutCallback callback;

    MainLogoutRunnable(MainLogoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.activity.switchTab(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
