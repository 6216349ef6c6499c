/*
 * Back button handler for HostInfoActivity; a click simply finishes the activity.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class HostInfoBackListener implements View.OnClickListener {
    final HostInfoActivity activity;

    HostInfoBackListener(HostInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
