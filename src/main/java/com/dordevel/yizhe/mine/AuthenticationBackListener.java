/*
 * Back button handler for AuthenticationActivity; a click finishes the activity and closes the
 * authentication screen.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

/**
 * 认证界面
 */
class AuthenticationBackListener implements View.OnClickListener {
    final AuthenticationActivity activity;

    AuthenticationBackListener(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
