/*
 * On click, opens the patient case screen through PatientCaseInfo.start with argument 0. The
 * clicked view is not used.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class PatientDataCaseClickListener implements View.OnClickListener {

    final PatientDataActivity activity;

    PatientDataCaseClickListener(PatientDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        PatientCaseInfo.start(activity, 0);
    }
}
