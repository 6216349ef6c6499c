/*
 * Keeps a reference to a VideoDownloadCallback, but its run method is empty, so running it has no
 * effect.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class EmptyRunnable3
    implements Runnable
{

    EmptyRunnable3(VideoDownloadCallback videoDownloadCallback) {
        super();
        owner = videoDownloadCallback;
    }

    @Override
    public void run() {
    }

    final VideoDownloadCallback owner;
}
