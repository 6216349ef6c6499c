/*
 * Click listener that closes the GetDoctorPriceList screen by calling finish(), whichever view was
 * clicked.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class BackClickListener2 implements android.view.View.OnClickListener {
    final GetDoctorPriceList activity;

    BackClickListener2(GetDoctorPriceList getdoctorpricelist) {
        this.activity = getdoctorpricelist;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
