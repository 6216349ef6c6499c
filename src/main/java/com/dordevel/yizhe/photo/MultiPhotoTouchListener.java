/*
 * Forwards every touch event on the view to the activity's gesture detector and consumes it.
 */
package com.dordevel.yizhe.photo;

import android.view.MotionEvent;
import android.view.View;

class MultiPhotoTouchListener implements View.OnTouchListener {
    final MultiPhotoActivity activity;

    MultiPhotoTouchListener(MultiPhotoActivity multiPhotoActivity) {
        this.activity = multiPhotoActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.activity.gestureDetector.onTouchEvent(event);
        // Returning true claims the whole gesture, so the following move and up events keep
        // arriving here.
        return true;
    }
}
