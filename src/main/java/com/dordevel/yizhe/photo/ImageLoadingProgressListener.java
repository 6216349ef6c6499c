/*
 * Links one Universal Image Loader request to a progress bar. The bar is shown when loading starts
 * and hidden when it completes or fails, and a failure also shows a short toast for its failure
 * type.
 */
package com.dordevel.yizhe.photo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadingProgressListener extends SimpleImageLoadingListener {
    final PhotoViewManager.PhotoPagerAdapter pagerAdapter;
    private final ProgressBar progressBar;

    ImageLoadingProgressListener(PhotoViewManager.PhotoPagerAdapter photoPagerAdapter, ProgressBar progressBar) {
        this.pagerAdapter = photoPagerAdapter;
        this.progressBar = progressBar;
    }

    public void onLoadingStarted(String imageUri, View view) {
        this.progressBar.setVisibility(0);
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        String message = null;
        // Each listed FailReason type gets its own message text. A type that is not listed leaves
        // the message null.
        switch (failReason.getType()) {
            case IO_ERROR:
                message = "Input/Output error";
                break;
            case DECODING_ERROR:
                message = "照片无法解码";
                break;
            case NETWORK_DENIED:
                message = "Downloads are denied";
                break;
            case OUT_OF_MEMORY:
                message = "Out Of Memory error";
                break;
            case UNKNOWN:
                message = "未知错误";
                break;
        }
        // Duration 0 is Toast.LENGTH_SHORT. The pager adapter's manager serves as the Context.
        Toast.makeText(this.pagerAdapter.manager, message, 0).show();
        // The bar is hidden on failure as well as on completion, so it never stays up after a
        // finished request.
        this.progressBar.setVisibility(8);
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.progressBar.setVisibility(8);
    }
}
