/*
 * Like PatientDataClickListener2, any click opens PatientDataActivity's more dialog with argument
 * 1.
 */
package com.dordevel.yizhe.home;

import android.view.View;

class PatientDataClickListenerAlt implements View.OnClickListener {
    final PatientDataActivity activity;
    PatientDataClickListenerAlt(PatientDataActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        activity.showMoreDialog(1);
    }
}
