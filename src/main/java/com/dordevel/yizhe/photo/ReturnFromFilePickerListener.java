/*
 * Leaves the file picker with the back result code and no intent, then plays a slide-left-in,
 * slide-right-out transition. Whichever media type is set, the same three steps run.
 */
package com.dordevel.yizhe.photo;

import android.view.View;

import com.dordevel.yizhe.base.R;

class ReturnFromFilePickerListener implements View.OnClickListener {
    final FilePickerActivity activity;

    ReturnFromFilePickerListener(FilePickerActivity filePickerActivity) {
        this.activity = filePickerActivity;
    }

    public void onClick(View v) {
        if (DirPickerActivity.isVideoType(this.activity.mediaType)) {
            this.activity.setResult(FilePickerActivity.RESULT_BACK, null);
            this.activity.finish();
            // overridePendingTransition is called right after finish, so the exit uses these
            // animations instead of the default ones.
            this.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            return;
        }
        this.activity.setResult(FilePickerActivity.RESULT_BACK, null);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
