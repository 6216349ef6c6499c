/*
 * Click handler on a reminder row's edit button: it opens the editor that matches the owning
 * adapter's mode and passes it the stored reminder's fields.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.util.Log;
import android.view.View;

import com.dordevel.yizhe.easemob.chatui.activity.AddCounterCheckActivity;
import com.dordevel.yizhe.easemob.chatui.activity.AddEatMedicineActivity;
import com.dordevel.yizhe.util.http.model.NormHaveMedicineRemindModel;

class EditRemindClickListener implements View.OnClickListener {
    private final int position;
    final MedicineRemindAdapter owner;
    private final NormHaveMedicineRemindModel.HaveMedicineRemind remind;

    EditRemindClickListener(MedicineRemindAdapter owner, int position, NormHaveMedicineRemindModel.HaveMedicineRemind remind) {
        this.owner = owner;
        this.position = position;
        this.remind = remind;
    }

    @Override
    public void onClick(View v) {
        Log.e("beiji", String.valueOf(position));
        // The mode is read at click time, not when the listener was created. Mode -1 edits a
        // medicine reminder with the id as a string, name, note and time. Mode 0 edits a check-up
        // reminder with check_time, type, note and id. Any other mode does nothing.
        switch (owner.mode) {
            case -1:
                AddEatMedicineActivity.start(owner.activity, remind.id + "",
                        remind.name, remind.note, remind.time);
                break;

            case 0:
                AddCounterCheckActivity.startForEdit(owner.activity, null,
                        remind.check_time, remind.type, remind.note, remind.id);
                break;
        }
    }
}
