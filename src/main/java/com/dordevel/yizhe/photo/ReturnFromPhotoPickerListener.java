/*
 * Leaves the photo picker with its back result code and no intent, then plays a slide-left-in,
 * slide-right-out transition. Video and non-video media types run the same three steps.
 */
package com.dordevel.yizhe.photo;

import android.view.View;

import com.dordevel.yizhe.base.R;

class ReturnFromPhotoPickerListener implements View.OnClickListener {
    final FilePhotoPickerActivity activity;

    ReturnFromPhotoPickerListener(FilePhotoPickerActivity filePhotoPickerActivity) {
        this.activity = filePhotoPickerActivity;
    }

    public void onClick(View v) {
        if (DirPickerActivity.isVideoType(this.activity.mediaType)) {
            this.activity.setResult(FilePhotoPickerActivity.RESULT_BACK, null);
            this.activity.finish();
            // Calling overridePendingTransition just after finish makes the closing transition use
            // these two animations.
            this.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            return;
        }
        this.activity.setResult(FilePhotoPickerActivity.RESULT_BACK, null);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
