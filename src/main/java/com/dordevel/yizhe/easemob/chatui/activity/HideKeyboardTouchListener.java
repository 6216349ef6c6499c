/*
 * Hides the soft keyboard when the conversation list is touched, unless the window's soft input
 * mode is already SOFT_INPUT_STATE_HIDDEN.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final ChatHistoryFragment fragment;

    HideKeyboardTouchListener(ChatHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // Without a focused view there is no window token to hide from, so nothing is done.
            if (fragment.getActivity().getCurrentFocus() != null)
                fragment.inputMethodManager.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returning false lets the list still handle the touch, so scrolling and item clicks keep
        // working.
        return false;
    }
}
