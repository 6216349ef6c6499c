/*
 * Shows download progress as text in the owner's progress dialog, adding a percent sign to the raw
 * value; for example, progress 40 shows the prefix, then 40%.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class ImageProgressRunnable
    implements Runnable
{

    ImageProgressRunnable(ImageDownloadCallback imageDownloadCallback, int progress) {
        super();
        owner = imageDownloadCallback;
        this.progress = progress;
    }

    @Override
    public void run() {
        String message = (new StringBuilder()).append("下载图片: ").append(progress).append("%").toString();
        owner.owner.progressDialog.setMessage(message);
    }

    final ImageDownloadCallback owner;
    private final int progress;
}
