/*
 * Shows the activity's second navigation bar and second grid only once the show animation has
 * ended. They stay hidden while it plays.
 */
package com.dordevel.yizhe.photo;

import android.view.animation.Animation;

class ControlsShowAnimationListener implements Animation.AnimationListener {
    final MultiPhotoActivity activity;

    ControlsShowAnimationListener(MultiPhotoActivity multiPhotoActivity) {
        this.activity = multiPhotoActivity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Visibility 0 is View.VISIBLE, the same value used for both views.
        this.activity.secondNavBar.setVisibility(0);
        this.activity.secondGrid.setVisibility(0);
    }
}
