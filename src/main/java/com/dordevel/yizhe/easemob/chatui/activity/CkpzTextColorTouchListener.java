/*
 * Touch listener for DoctorMessageActivity that recolors the ckpz_tvs text view to font_change_3
 * when the action is 1 (ACTION_UP) or 2 (ACTION_MOVE).
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

class CkpzTextColorTouchListener implements View.OnTouchListener {
    final DoctorMessageActivity activity;

    CkpzTextColorTouchListener(DoctorMessageActivity doctormessageactivity) {
        this.activity = doctormessageactivity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if (arg1.getAction() == 1 || arg1.getAction() == 2) {
            ((TextView) activity.findViewById(R.id.ckpz_tvs))
                    .setTextColor(activity.getResources().getColor(
                            R.color.font_change_3));
        } else if (arg1.getAction() == 1)
            ((TextView) activity.findViewById(R.id.ckpz_tvs))
                    .setTextColor(activity.getResources().getColor(
                            R.color.text_color_11));
        // Returning false leaves the event unconsumed, so the view's own press and click handling
        // still runs.
        return false;
    }
}
