/*
 * Delete action for one record row. It passes the row's captured data item to the adapter's
 * deleteItem, which sends the delete request for it.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

import com.dordevel.yizhe.util.http.model.PatientgetSingleIndexAddModel;

class RecordDeleteClickListener implements View.OnClickListener {
    final PatientRecordAdapter outer;
    private final PatientgetSingleIndexAddModel.GetSingleIndexData data;

    RecordDeleteClickListener(PatientRecordAdapter outer, PatientgetSingleIndexAddModel.GetSingleIndexData data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        outer.deleteItem(data);
    }
}
