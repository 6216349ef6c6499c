/*
 * Runnable tied to the main activity whose run() does nothing.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class EmptyRunnable2 implements Runnable {
    final MainActivity activity;

    EmptyRunnable2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
