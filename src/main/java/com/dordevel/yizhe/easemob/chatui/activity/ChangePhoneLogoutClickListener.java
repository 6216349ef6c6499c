/*
 * Click handler that calls the activity's logout() and then finishes the activity at once, without
 * waiting for any result.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class ChangePhoneLogoutClickListener implements View.OnClickListener {
    final LoginActivityChangePhone activity;

    ChangePhoneLogoutClickListener(LoginActivityChangePhone activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logout();

        activity.finish();
    }
}
