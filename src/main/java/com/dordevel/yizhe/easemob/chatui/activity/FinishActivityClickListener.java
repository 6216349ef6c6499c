/*
 * Click listener that closes DoctorMessageActivity by calling finish(), ignoring which view was
 * clicked.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class FinishActivityClickListener implements android.view.View.OnClickListener {
    final DoctorMessageActivity activity;

    FinishActivityClickListener(DoctorMessageActivity doctormessageactivity) {
        this.activity = doctormessageactivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
