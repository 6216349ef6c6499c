/*
 * Save button on ImageCropActivity. It starts a new CropTask only when the activity's cropped flag
 * is set; otherwise the click is ignored.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class ImageCropSaveListener implements View.OnClickListener {
    final ImageCropActivity activity;

    ImageCropSaveListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cropped) {
            activity.new CropTask().execute();
        }
    }
}
