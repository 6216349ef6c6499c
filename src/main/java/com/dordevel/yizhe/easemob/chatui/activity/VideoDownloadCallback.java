/*
 * Receives HttpFileManager download events for ShowVideoActivity, which starts the download with
 * this object. Each event is posted to the activity with runOnUiThread, because the download runs
 * on its own thread.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.cloud.CloudOperationCallback;

import java.io.File;

/**
 * Video download: progress and the finished file go to the screen on the UI thread; a failed
 * download leaves no partial file.
 */
class VideoDownloadCallback
    implements CloudOperationCallback
{

    VideoDownloadCallback(ShowVideoActivity showVideoActivity) {
        owner = showVideoActivity;
    }

    @Override
    public void onError(String msg) {
        // owner.localPath is the cache target that ShowVideoActivity set before starting the
        // download.
        File file = new File(owner.localPath);
        if(file.exists())
            file.delete();
        owner.runOnUiThread(new EmptyRunnable3(this));
    }

    @Override
    public void onProgress(int progress) {
        owner.runOnUiThread(new VideoProgressRunnable(this, progress));
    }

    @Override
    public void onSuccess(String result) {
        owner.runOnUiThread(new VideoPlayRunnable(this));
    }

    final ShowVideoActivity owner;
}
