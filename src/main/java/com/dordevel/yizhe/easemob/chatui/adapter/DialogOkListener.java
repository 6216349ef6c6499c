/*
 * Confirm handler for the mobile-network dialog from PatientPhotoAdapter2: it dismisses the dialog
 * first, then opens PatientDataPhotoActivity at the stored position with the adapter's items list,
 * using the adapter's context.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.app.Dialog;
import android.view.View;

import com.dordevel.yizhe.home.PatientDataPhotoActivity;

class DialogOkListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int position;

    final PatientPhotoAdapter2 adapter;

    DialogOkListener(PatientPhotoAdapter2 adapter, Dialog d, int min) {
        this.adapter = adapter;
        dialog = d;
        position = min;
    }

    @Override
    public void onClick(View arg0) {

        dialog.dismiss();
        PatientDataPhotoActivity.start(adapter.context, position,
                adapter.items);

    }
}
