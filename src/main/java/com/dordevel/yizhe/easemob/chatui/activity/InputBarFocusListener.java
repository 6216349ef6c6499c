/*
 * Switches the input bar's background between the active and normal drawables as the attached view
 * gains or loses focus.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

import com.dordevel.yizhe.base.R;

class InputBarFocusListener implements View.OnFocusChangeListener{
    final ChatActivity activity;

    InputBarFocusListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
        else
            activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_normal);
    }
}
