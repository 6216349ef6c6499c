/*
 * Hides the second navigation bar once the hide animation finishes. It reaches the activity
 * through the scroll gesture listener's activity field rather than holding it directly.
 */
package com.dordevel.yizhe.photo;

import android.view.animation.Animation;

class PanelHideAnimationListener implements Animation.AnimationListener {
    final MultiPhotoActivity.ScrollGestureListener gestureListener;

    PanelHideAnimationListener(MultiPhotoActivity.ScrollGestureListener scrollGestureListener) {
        this.gestureListener = scrollGestureListener;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.gestureListener.activity.secondNavBar.setVisibility(8);
    }
}
