/*
 * Click handler on HostInfoActivity that opens the photo dialog by calling showPhotoDialog with
 * the argument 1.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class HostInfoSelectListener implements View.OnClickListener {
    final HostInfoActivity activity;

    HostInfoSelectListener(HostInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPhotoDialog(1);
    }
}
