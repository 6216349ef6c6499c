/*
 * Touch listener for MultiChoiceContactActivity that hides the soft keyboard whenever a view holds
 * focus.
 */
package com.dordevel.yizhe.home;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏虚拟键盘
 */
class HideKeyboardTouchListener implements View.OnTouchListener {
    final MultiChoiceContactActivity activity;
    HideKeyboardTouchListener(MultiChoiceContactActivity activity) {this.activity = activity;}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Nothing happens when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN,
        // and a focused view is required because its window token is used.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null) {
                ((MultiChoiceContactActivity) activity).inputMethodManager.hideSoftInputFromWindow(
                        activity.getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
