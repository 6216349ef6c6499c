/*
 * Back button handler for ImageCropActivity; a click simply finishes the activity.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class ImageCropBackListener implements View.OnClickListener {
    final ImageCropActivity activity;

    ImageCropBackListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
