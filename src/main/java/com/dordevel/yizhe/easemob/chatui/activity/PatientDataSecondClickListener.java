/*
 * Same behavior as PatientDataClickListener: any click passes 1 to the activity's showMoreDialog,
 * and the clicked view is ignored.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class PatientDataSecondClickListener implements View.OnClickListener {

    final PatientDataActivity activity;

    PatientDataSecondClickListener(PatientDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMoreDialog(1);
    }
}
