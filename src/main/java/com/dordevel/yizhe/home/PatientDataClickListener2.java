/*
 * Click listener that opens PatientDataActivity's more dialog with argument 1, whichever view was
 * clicked.
 */
package com.dordevel.yizhe.home;

import android.view.View;

class PatientDataClickListener2 implements View.OnClickListener {
    final PatientDataActivity activity;
    PatientDataClickListener2(PatientDataActivity activity) {this.activity=activity;}
    @Override
    public void onClick(View v) {
        activity.showMoreDialog(1);
    }

}
