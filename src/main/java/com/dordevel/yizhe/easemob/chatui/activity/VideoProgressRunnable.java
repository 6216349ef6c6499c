/*
 * Sets the progress bar of the owning ShowVideoActivity to one reported download value; it is
 * built around a VideoDownloadCallback.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class VideoProgressRunnable
    implements Runnable
{

    VideoProgressRunnable(VideoDownloadCallback videoDownloadCallback, int progress) {
        super();
        owner = videoDownloadCallback;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.owner.progressBar.setProgress(progress);
    }

    final VideoDownloadCallback owner;
    private final int progress;
}
