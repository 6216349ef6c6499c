/*
 * Sets the activity's secondPart to the latest text reported by the second picker's select events.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.view.PickerView;

class PatientChangeTimeSecondPickListener implements PickerView.OnSelectListener {

    final PatientChangeTime activity;

    PatientChangeTimeSecondPickListener(PatientChangeTime time)
    {
        this.activity = time;
    }

    @Override
    public void onSelect(String text) {
        activity.secondPart = text;
    }
}
