/*
 * Posted to the UI thread after a successful contact deletion; its run does nothing.
 */
package com.dordevel.yizhe.mine;

class EmptyRunnable implements Runnable {
    final DeleteContactRunnable owner;

    EmptyRunnable(DeleteContactRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
