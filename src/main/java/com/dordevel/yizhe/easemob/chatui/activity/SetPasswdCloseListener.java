/*
 * Click handler that finishes the set-password activity without saving.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class SetPasswdCloseListener implements View.OnClickListener {
    final LoginActivitySetPasswd activity;

    SetPasswdCloseListener(LoginActivitySetPasswd activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
