/*
 * Click handler that dismisses the activity's dialog and then finishes the activity, in that
 * order.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class AddEatMedicineCancelListener implements View.OnClickListener {
    final AddEatMedicineActivity activity;

    AddEatMedicineCancelListener(AddEatMedicineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
