/*
 * Copies each value selected in the first picker into the activity's firstPart, replacing the
 * previous one.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.view.PickerView;

class PatientChangeTimePickListener implements PickerView.OnSelectListener {

    final PatientChangeTime activity;

    PatientChangeTimePickListener(PatientChangeTime time)
    {
        this.activity = time;
    }

    @Override
    public void onSelect(String text) {
        activity.firstPart = text;
    }
}
