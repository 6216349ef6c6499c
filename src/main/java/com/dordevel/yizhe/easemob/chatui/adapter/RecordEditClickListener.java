/*
 * Edit action for one record row. It starts the edit screen with the adapter's flag, record model
 * and type, the row's name and time text as currently shown, and the item's id and raw value. For
 * activityFlag 1 the name text is the two-line form built in getView.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

import com.dordevel.yizhe.easemob.chatui.activity.PatientRecordAddMeasureDataBianji;
import com.dordevel.yizhe.util.http.model.PatientgetSingleIndexAddModel;

class RecordEditClickListener implements View.OnClickListener {
    final PatientRecordAdapter outer;
    private final PatientRecordAdapter.SlideItemViewHolder holder;
    private final PatientgetSingleIndexAddModel.GetSingleIndexData data;

    RecordEditClickListener(PatientRecordAdapter outer, PatientRecordAdapter.SlideItemViewHolder holder, PatientgetSingleIndexAddModel.GetSingleIndexData data) {
        this.outer = outer;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        PatientRecordAddMeasureDataBianji.start(outer.activity, outer.activityFlag, outer.recordModel, outer.type, holder.nameView.getText().toString(), holder.timeView.getText().toString(), data.id
                ,data.value);
    }
}
