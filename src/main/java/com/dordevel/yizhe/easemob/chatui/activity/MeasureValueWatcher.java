/*
 * Copies each edit, trimmed, into the values of child 0 of the record being added; without a
 * dataModel or with no children, the text is dropped.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the text of the single-value field into the first value of the record being added.
 */
class MeasureValueWatcher implements TextWatcher {
    final PatientRecordAddMeasureData activity;

    MeasureValueWatcher(PatientRecordAddMeasureData activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only child 0 is written, and text typed while children was empty is not copied in later.
        if (activity.dataModel != null && activity.dataModel.children != null && !activity.dataModel.children.isEmpty())
            activity.dataModel.children.get(0).values = s.toString().trim();
    }
}
