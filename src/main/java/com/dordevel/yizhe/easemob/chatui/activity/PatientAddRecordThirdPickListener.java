/*
 * Puts the latest text chosen in the third picker into the activity's valueThree, overwriting the
 * previous choice, without any conversion.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.view.PickerView;

class PatientAddRecordThirdPickListener implements PickerView.OnSelectListener {

    final PatientAddRecordDataDialogActivity activity;

    PatientAddRecordThirdPickListener(PatientAddRecordDataDialogActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onSelect(String text) {
        activity.valueThree = text;
    }

}
