/*
 * Click handler on a reminder row's delete button: it logs the row position and asks the owning
 * adapter to delete the reminder by its id. The position is used only for that log line.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.util.Log;
import android.view.View;

import com.dordevel.yizhe.util.http.model.NormHaveMedicineRemindModel;

class DeleteRemindClickListener implements View.OnClickListener {
    private final int position;
    final MedicineRemindAdapter owner;
    private final NormHaveMedicineRemindModel.HaveMedicineRemind remind;

    DeleteRemindClickListener(MedicineRemindAdapter owner, int position, NormHaveMedicineRemindModel.HaveMedicineRemind remind) {
        this.owner = owner;
        this.position = position;
        this.remind = remind;
    }

    @Override
    public void onClick(View v) {
        Log.e("dele", String.valueOf(position));
        owner.deleteRemind(remind.id);
    }
}
