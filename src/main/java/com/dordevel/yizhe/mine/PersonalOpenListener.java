/*
 * Click handler on HostInfoActivity that opens PersonalActivity through its static start method.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class PersonalOpenListener implements View.OnClickListener {
    final HostInfoActivity activity;

    PersonalOpenListener(HostInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PersonalActivity.start(activity);
    }
}
