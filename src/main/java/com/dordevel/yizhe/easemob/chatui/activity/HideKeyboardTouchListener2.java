/*
 * Touch listener that hides DynamicStateFragment's keyboard on every touch event. It returns false
 * so the touched view still handles the event.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener2 implements View.OnTouchListener {
    final DynamicStateFragment fragment;

    HideKeyboardTouchListener2(DynamicStateFragment dynamicstatefragment) {
        this.fragment = dynamicstatefragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        fragment.hideKeyboard();
        return false;
    }
}
