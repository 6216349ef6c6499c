/*
 * Receives events from the big image download and hands each one to the ShowBigImage UI thread:
 * progress updates the dialog text, success decodes and shows the file, and failure shows the
 * placeholder.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.util.Log;

import com.easemob.cloud.CloudOperationCallback;

import java.io.File;

class ImageDownloadCallback
    implements CloudOperationCallback
{

    ImageDownloadCallback(ShowBigImage showBigImage) {
        owner = showBigImage;
    }

    @Override
    public void onError(String msg) {
        Log.e("###", (new StringBuilder()).append("offline file transfer error:").append(msg).toString());
        // A failed download can leave a partial file at localPath, so it is deleted before the
        // failure is reported.
        File file = new File(owner.localPath);
        if(file.exists())
            file.delete();
        owner.runOnUiThread(new ImageDownloadFailRunnable(this));
    }

    @Override
    public void onProgress(int progress) {
        Log.d("ease", (new StringBuilder()).append("Progress: ").append(progress).toString());
        owner.runOnUiThread(new ImageProgressRunnable(this, progress));
    }

    @Override
    public void onSuccess(String resultMsg) {
        owner.runOnUiThread(new ImageDecodeRunnable(this));
    }

    final ShowBigImage owner;
}
