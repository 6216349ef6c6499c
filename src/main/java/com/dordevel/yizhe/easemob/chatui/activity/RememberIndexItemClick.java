/*
 * Opens the record-add screen for the index row tapped in PatientRecordRememberActivity, using
 * that row's type and name from normModel.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.util.http.model.PatientIdexNormListModel;

import java.util.ArrayList;

class RememberIndexItemClick implements AdapterView.OnItemClickListener {

    final PatientRecordRememberActivity activity;

    RememberIndexItemClick(final PatientRecordRememberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long arg3) {
        // Taps are ignored before the list has loaded, on a position past the end of the list, or
        // on a null row. For example, position 3 on a three-item list returns here.
        if (activity.normModel == null) {
            return;
        }
        ArrayList<PatientIdexNormListModel.IndexNormListData> list = activity.normModel.list;

        if (list == null || list.size() <= position) {
            return;
        }
        if (list.get(position) != null) {
            // recordType is stored on the activity before openRecordAdd runs, so it keeps the
            // tapped row's type afterwards.
            activity.recordType = list.get(position).type;
            activity.openRecordAdd(activity.recordType, list.get(position).name);
        }
    }

}
