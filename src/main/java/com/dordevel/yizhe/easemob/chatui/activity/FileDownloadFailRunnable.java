/*
 * Runs on the UI thread after a failed file download: it removes any partial local file, shows a
 * short toast with the error message and then closes the activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

class FileDownloadFailRunnable
    implements Runnable
{

    FileDownloadFailRunnable(FileDownloadCallback fileDownloadCallback, String message) {
        super();
        owner = fileDownloadCallback;
        this.message = message;
    }

    @Override
    public void run() {
        // localFile may not be set, so it is checked for null first, and only a file that exists
        // is deleted.
        if(owner.owner.owner.localFile != null) {
            if(owner.owner.owner.localFile.exists()) {
                owner.owner.owner.localFile.delete();
            }
        }
        String text = (new StringBuilder()).append("下载文件失败: ").append(message).toString();
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast toast = Toast.makeText(owner.owner.owner, text, 0);
        toast.show();
        owner.owner.owner.finish();
    }

    final FileDownloadCallback owner;
    private final String message;
}
