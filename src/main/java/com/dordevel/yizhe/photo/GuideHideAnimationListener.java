/*
 * Hides the activity's first navigation bar once the animation ends, so the bar stays on screen
 * while the animation plays.
 */
package com.dordevel.yizhe.photo;

import android.view.animation.Animation;

class GuideHideAnimationListener implements Animation.AnimationListener {
    final MultiPhotoActivity activity;

    GuideHideAnimationListener(MultiPhotoActivity multiPhotoActivity) {
        this.activity = multiPhotoActivity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // 8 is View.GONE, so the bar also stops taking layout space.
        this.activity.firstNavBar.setVisibility(8);
    }
}
