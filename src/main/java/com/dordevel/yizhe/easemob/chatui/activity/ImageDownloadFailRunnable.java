/*
 * On the UI thread after a failed image download, closes the progress dialog and shows the
 * placeholder image; progressDialog must be non-null here.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class ImageDownloadFailRunnable
    implements Runnable
{

    ImageDownloadFailRunnable(ImageDownloadCallback imageDownloadCallback) {
        super();
        owner = imageDownloadCallback;
    }

    @Override
    public void run() {
        owner.owner.progressDialog.dismiss();
        owner.owner.imageView.setImageResource(owner.owner.placeholderRes);
    }

    final ImageDownloadCallback owner;
}
