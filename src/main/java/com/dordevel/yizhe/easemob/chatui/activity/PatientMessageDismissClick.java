/*
 * Dismisses the activity's shared dialog field, so it closes whichever dialog that field holds at
 * click time.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class PatientMessageDismissClick implements View.OnClickListener {

    final PatientMessageActivity activity;

    PatientMessageDismissClick(final PatientMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.dialog.dismiss();
    }
}
