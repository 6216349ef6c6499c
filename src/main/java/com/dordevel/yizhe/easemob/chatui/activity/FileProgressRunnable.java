/*
 * Sets the owning activity's progressDialog to one reported download progress value;
 * FileDownloadCallback.onProgress builds it and posts it to the UI thread.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class FileProgressRunnable
    implements Runnable
{

    FileProgressRunnable(FileDownloadCallback fileDownloadCallback, int progress) {
        super();
        owner = fileDownloadCallback;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.owner.owner.progressDialog.setProgress(progress);
    }

    final FileDownloadCallback owner;
    private final int progress;
}
