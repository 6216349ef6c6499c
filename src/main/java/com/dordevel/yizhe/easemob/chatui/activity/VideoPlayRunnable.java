/*
 * After a video download, hides the loading view, resets the progress bar, hands the local file to
 * an outside player as video/mp4 through ACTION_VIEW and finishes the activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

class VideoPlayRunnable
    implements Runnable
{

    VideoPlayRunnable(VideoDownloadCallback videoDownloadCallback) {
        super();
        owner = videoDownloadCallback;
    }

    @Override
    public void run() {
        owner.owner.loadingView.setVisibility(8);
        owner.owner.progressBar.setProgress(0);
        Intent intent = new Intent("android.intent.action.VIEW");
        File file = new File(owner.owner.localPath);
        Uri uri = Uri.fromFile(file);
        // Data and type are set in one call, because setData alone would clear the type and
        // setType alone would clear the data.
        intent.setDataAndType(uri, "video/mp4");
        owner.owner.startActivity(intent);
        owner.owner.finish();
    }

    final VideoDownloadCallback owner;
}
