/*
 * Stores the text most recently selected in the first picker into the activity's valueOne,
 * replacing any earlier choice. Nothing is parsed or validated here.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.view.PickerView;

class PatientAddRecordFirstPickListener implements PickerView.OnSelectListener {

    final PatientAddRecordDataDialogActivity activity;

    PatientAddRecordFirstPickListener(PatientAddRecordDataDialogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSelect(String text) {
        activity.valueOne = text;
    }
}
