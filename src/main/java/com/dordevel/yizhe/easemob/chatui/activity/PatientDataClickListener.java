/*
 * On click, passes 1 to the activity's showMoreDialog, regardless of which view was tapped.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class PatientDataClickListener implements View.OnClickListener {

    final PatientDataActivity activity;

    PatientDataClickListener(PatientDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMoreDialog(1);
    }
}
