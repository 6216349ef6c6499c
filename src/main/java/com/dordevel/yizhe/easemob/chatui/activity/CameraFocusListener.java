/*
 * Triggers a camera autofocus each time the recorder's attached view is touched, and skips it
 * while owner.camera is null.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.MotionEvent;
import android.view.View;

class CameraFocusListener
    implements View.OnTouchListener
{

    CameraFocusListener(RecorderVideoActivityShow recorderVideoActivityShow) {
        owner = recorderVideoActivityShow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(owner.camera != null)
            owner.camera.autoFocus(null);
        // Returning false leaves the touch unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }

    final RecorderVideoActivityShow owner;
}
