/*
 * Writes each selection from the second picker into the activity's valueTwo, replacing the earlier
 * value. The text is stored exactly as reported.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.view.PickerView;

class PatientAddRecordSecondPickListener implements PickerView.OnSelectListener {

    final PatientAddRecordDataDialogActivity activity;

    PatientAddRecordSecondPickListener(PatientAddRecordDataDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSelect(String text) {
        activity.valueTwo = text;
    }
}
