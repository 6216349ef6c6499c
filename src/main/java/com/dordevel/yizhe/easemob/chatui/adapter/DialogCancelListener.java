/*
 * Cancel handler for the mobile-network confirmation dialog built by PatientPhotoAdapter2: a click
 * only dismisses the dialog, leaving the photo viewer unopened.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;
    final PatientPhotoAdapter2 adapter;

    DialogCancelListener(PatientPhotoAdapter2 adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
