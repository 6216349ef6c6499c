/*
 * On touch it hides the keyboard and collapses the extra input panels.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.MotionEvent;
import android.view.View;

class ResetPanelsTouchListener implements View.OnTouchListener{
    final ChatActivity activity;

    ResetPanelsTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        activity.moreContainer.setVisibility(View.GONE);
        activity.normalIcon.setVisibility(View.VISIBLE);
        activity.checkedIcon.setVisibility(View.INVISIBLE);
        activity.panelLayout.setVisibility(View.GONE);
        activity.optionsLayout.setVisibility(View.GONE);

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
