/*
 * Confirm button of PatientRecordAddMeasureData's confirmation dialog: it submits the record, then
 * closes confirmDialog.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class MeasureDataConfirmClick implements View.OnClickListener {

    final PatientRecordAddMeasureData activity;

    MeasureDataConfirmClick(final PatientRecordAddMeasureData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The submission call is made before the dialog is dismissed.
        activity.submitRecord();
        activity.confirmDialog.dismiss();
    }

}
