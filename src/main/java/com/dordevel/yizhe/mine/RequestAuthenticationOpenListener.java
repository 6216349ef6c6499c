/*
 * Click handler on HostInfoActivity that opens RequestAuthenticationActivity by calling its static
 * start method with the activity.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class RequestAuthenticationOpenListener implements View.OnClickListener {
    final HostInfoActivity activity;

    RequestAuthenticationOpenListener(HostInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RequestAuthenticationActivity.start(activity);
    }
}
