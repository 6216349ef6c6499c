/*
 * Click handler on HostInfoActivity that opens AuthenticationActivity by calling its static start
 * method with the host activity.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class AuthenticationOpenListener implements View.OnClickListener {
    final HostInfoActivity activity;

    AuthenticationOpenListener(HostInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AuthenticationActivity.start(activity);
    }
}
