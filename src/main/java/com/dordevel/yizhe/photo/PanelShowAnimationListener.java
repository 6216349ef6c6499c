/*
 * Once the show animation ends, makes the first navigation bar and first grid visible, sets
 * galleryVisible to true and refreshes the gallery adapter. The activity is reached through the
 * scroll gesture listener.
 */
package com.dordevel.yizhe.photo;

import android.view.animation.Animation;

class PanelShowAnimationListener implements Animation.AnimationListener {
    final MultiPhotoActivity.ScrollGestureListener gestureListener;

    PanelShowAnimationListener(MultiPhotoActivity.ScrollGestureListener scrollGestureListener) {
        this.gestureListener = scrollGestureListener;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.gestureListener.activity.firstNavBar.setVisibility(0);
        this.gestureListener.activity.firstGrid.setVisibility(0);
        // This is the counterpart of PanelAnimationListener, which sets the same flag back to
        // false and hides the grids.
        this.gestureListener.activity.galleryVisible = true;
        this.gestureListener.activity.galleryAdapter.notifyDataSetChanged();
    }
}
