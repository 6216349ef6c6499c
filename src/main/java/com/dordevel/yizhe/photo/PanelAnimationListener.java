/*
 * When the panel animation ends, hides the footer and both grids, sets galleryVisible to false and
 * refreshes the gallery adapter. Only when restoreOnEnd is false does it also report the switch as
 * done to the activity.
 */
package com.dordevel.yizhe.photo;

import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {
    private final boolean restoreOnEnd;
    final MultiPhotoActivity activity;

    PanelAnimationListener(MultiPhotoActivity multiPhotoActivity, boolean restoreOnEnd) {
        this.activity = multiPhotoActivity;
        this.restoreOnEnd = restoreOnEnd;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.footerView.setVisibility(8);
        this.activity.firstGrid.setVisibility(8);
        this.activity.secondGrid.setVisibility(8);
        this.activity.galleryVisible = false;
        this.activity.galleryAdapter.notifyDataSetChanged();
        // With restoreOnEnd true, onSwitchDone is not called at all.
        if (!this.restoreOnEnd) {
            this.activity.onSwitchDone(true);
        }
    }
}
