/*
 * Click handler that only finishes the new-user registration activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class NewUserCloseListener implements View.OnClickListener {
    final LoginActivityNewUser activity;

    NewUserCloseListener(LoginActivityNewUser activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
