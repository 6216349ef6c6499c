package com.dordevel.yizhe.util;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.dordevel.yizhe.base.R;

class BackButtonTouchListener implements View.OnTouchListener {
    final WebContainerActivity activity;

    BackButtonTouchListener(WebContainerActivity wca) {
        activity = wca;
    }

    /**
     * Shows the pressed icon on down and restores the icons on up or cancel. It returns false so the click
     * listener still receives the click.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            Drawable d = activity.getResources().getDrawable(R.drawable.web_icon_left_press);
            activity.goBackButton.setImageDrawable(d);
        }

        if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
            activity.updateNavigationIcons();
        }

        return false;
    }
}
