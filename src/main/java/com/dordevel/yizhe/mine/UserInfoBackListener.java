/*
 * Back button handler for UserInfoActivity; a click simply finishes the activity.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class UserInfoBackListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoBackListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
