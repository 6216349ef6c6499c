/*
 * Cancel button of PatientRecordAddMeasureData's confirmation dialog: it only dismisses
 * confirmDialog and submits nothing.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class MeasureDataDismissClick implements View.OnClickListener {

    final PatientRecordAddMeasureData activity;

    MeasureDataDismissClick(final PatientRecordAddMeasureData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.confirmDialog.dismiss();

    }

}
