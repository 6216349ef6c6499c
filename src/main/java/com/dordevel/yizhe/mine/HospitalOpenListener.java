package com.dordevel.yizhe.mine;

import android.view.View;

class HospitalOpenListener implements View.OnClickListener {
    final HostInfoActivity activity;

    HospitalOpenListener(HostInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the hospital screen from the host info screen.
        HospitalActivity.start(activity);
    }
}
