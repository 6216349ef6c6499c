/*
 * Touch listener that consumes every event by returning true; MedicineRemindAdapter sets it on
 * title-row text so those touches go no further.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.MotionEvent;
import android.view.View;

class SwallowTouchListener implements View.OnTouchListener {
    final MedicineRemindAdapter owner;

    SwallowTouchListener(MedicineRemindAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return true;
    }
}
