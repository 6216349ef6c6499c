/*
 * Reacts to clicks on either of the two record-launch views. It hides the mode guide layout if
 * visible, then releases the activity's current module when one is set; any other view, or a null
 * view, is ignored.
 */
package com.dordevel.yizhe.photo;

import android.view.View;

import com.dordevel.yizhe.base.R;

class MultiPhotoModeGuideClickListener implements View.OnClickListener {
    final MultiPhotoActivity activity;

    MultiPhotoModeGuideClickListener(MultiPhotoActivity multiPhotoActivity) {
        this.activity = multiPhotoActivity;
    }

    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.record_launch_iv:
                case R.id.record_launch_iv2:
                    // Visibility 0 is View.VISIBLE. The layout is set to GONE only when it is
                    // currently shown.
                    if (this.activity.findViewById(R.id.mode_guide_layout).getVisibility() == 0) {
                        this.activity.findViewById(R.id.mode_guide_layout).setVisibility(8);
                    }
                    // A null current module is skipped, so the guide can still be hidden before
                    // any module exists.
                    if (this.activity.currentModule != null) {
                        this.activity.currentModule.release();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
