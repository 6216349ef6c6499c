/*
 * Save button handler: when the activity's callFrom is 2 it calls save(false); for any other value
 * it calls save(true).
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class SetPasswdSaveListener implements View.OnClickListener {
    final LoginActivitySetPasswd activity;

    SetPasswdSaveListener(LoginActivitySetPasswd activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.callFrom == 2) {
            activity.save(false);
        } else {
            activity.save(true);
        }
    }
}
