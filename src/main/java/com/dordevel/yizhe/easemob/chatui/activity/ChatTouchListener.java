/*
 * On every touch of the chat view it hides the keyboard and collapses the extra input panels, then
 * hands the event to the activity's gesture detector.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final ChatActivity activity;


    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // These steps run for every event, including moves, before the gesture detector sees it.
        activity.hideKeyboard();
        activity.moreContainer.setVisibility(View.GONE);
        activity.normalIcon.setVisibility(View.VISIBLE);
        activity.checkedIcon.setVisibility(View.INVISIBLE);
        activity.panelLayout.setVisibility(View.GONE);
        activity.optionsLayout.setVisibility(View.GONE);

        // The detector's return value decides whether the touch is consumed.
        return activity.gestureDetector.onTouchEvent(event);
    }
}
