/*
 * Click listener that dismisses whatever dialog DoctorMessageActivity's dialog field holds at
 * click time, not at construction.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class CloseDialogClickListener implements android.view.View.OnClickListener {
    final DoctorMessageActivity activity;

    CloseDialogClickListener(DoctorMessageActivity doctormessageactivity) {
        this.activity = doctormessageactivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.dialog.dismiss();
    }
}
