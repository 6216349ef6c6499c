/*
 * Moves events of a file download from the cloud callback onto the UI thread of the
 * ShowNormalFileActivity reached through owner.owner, wrapping each event in its own Runnable.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.cloud.CloudOperationCallback;

class FileDownloadCallback
    implements CloudOperationCallback
{

    FileDownloadCallback(FileDownloadTask fileDownloadTask) {
        super();
        owner = fileDownloadTask;
    }

    @Override
    public void onError(String msg) {
        owner.owner.runOnUiThread(new FileDownloadFailRunnable(this, msg));
    }

    @Override
    public void onProgress(int progress) {
        owner.owner.runOnUiThread(new FileProgressRunnable(this, progress));
    }

    @Override
    public void onSuccess(String result) {
        // The result string is not passed on; the opener works only from the activity's localFile.
        owner.owner.runOnUiThread(new FileOpenRunnable(this));
    }

    final FileDownloadTask owner;
}
