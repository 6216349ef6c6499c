/*
 * Click handler that only finishes the phone-change activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class ChangePhoneBackListener implements View.OnClickListener {
    final LoginActivityChangePhone activity;

    ChangePhoneBackListener(LoginActivityChangePhone activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
