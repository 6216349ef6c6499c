/*
 * Click listener that dismisses DoctorMessageActivity's dialog field, read at click time. It
 * behaves the same as CloseDialogClickListener.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class DismissDialogClickListener implements android.view.View.OnClickListener {
    final DoctorMessageActivity activity;

    DismissDialogClickListener(DoctorMessageActivity doctormessageactivity) {
        this.activity = doctormessageactivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.dialog.dismiss();
    }
}
