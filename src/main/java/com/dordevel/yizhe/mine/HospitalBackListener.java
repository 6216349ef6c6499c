package com.dordevel.yizhe.mine;

import android.view.View;

class HospitalBackListener implements View.OnClickListener {
    final HospitalActivity activity;

    HospitalBackListener(HospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Back button. It only finishes the hospital screen.
        activity.finish();
    }
}
