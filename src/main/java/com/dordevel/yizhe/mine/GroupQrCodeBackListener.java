/*
 * Back button handler for GroupQrCodeActivity; a click finishes the activity and closes the
 * screen.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class GroupQrCodeBackListener implements View.OnClickListener {
    final GroupQrCodeActivity activity;

    GroupQrCodeBackListener(GroupQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
