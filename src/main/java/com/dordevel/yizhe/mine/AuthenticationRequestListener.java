/*
 * Click handler on AuthenticationActivity that opens RequestAuthenticationActivity by calling its
 * static start method with the current activity.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class AuthenticationRequestListener implements View.OnClickListener {
    final AuthenticationActivity activity;

    AuthenticationRequestListener(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RequestAuthenticationActivity.start(activity);
    }
}
