/*
 * Runs on the UI thread after a big image download succeeds: it decodes the file at localPath
 * scaled to the screen, shows the image or a placeholder, caches a good bitmap and closes the
 * progress dialog.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.util.DisplayMetrics;

import com.easemob.util.ImageUtils;
import com.dordevel.yizhe.easemob.chatui.utils.ImageCache;

class ImageDecodeRunnable
    implements Runnable
{

    ImageDecodeRunnable(ImageDownloadCallback imageDownloadCallback) {
        super();
        owner = imageDownloadCallback;
    }

    @Override
    public void run() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The screen's pixel width and height become the bounds for the scaled decode.
        owner.owner.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        owner.owner.bitmap = ImageUtils.decodeScaleImage(owner.owner.localPath, screenWidth, screenHeight);
        // A null bitmap means decoding failed, so the placeholder is shown and loaded keeps its
        // earlier value.
        if(owner.owner.bitmap == null) {
            owner.owner.imageView.setImageResource(owner.owner.placeholderRes);
        } else {
            owner.owner.imageView.setImageBitmap(owner.owner.bitmap);
            // Only a decoded bitmap is cached, keyed by its path, and marks the owner as loaded.
            ImageCache.getInstance().put(owner.owner.localPath, owner.owner.bitmap);
            owner.owner.loaded = true;
        }
        if(owner.owner.progressDialog != null) {
            owner.owner.progressDialog.dismiss();
        }
    }

    final ImageDownloadCallback owner;
}
