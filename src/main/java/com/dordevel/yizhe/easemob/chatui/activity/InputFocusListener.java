/*
 * Receives focus changes for ChatActivity and does nothing with them.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class InputFocusListener implements View.OnFocusChangeListener {
    final ChatActivity activity;

    InputFocusListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
