/*
 * Click listener for AddEatMedicineActivity that only shows a fixed default toast and changes no
 * state, whichever view was clicked.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

import com.dordevel.yizhe.widget.ToastUtil;

class DrugNameReadOnlyClickListener implements android.view.View.OnClickListener {
    final AddEatMedicineActivity activity;

    DrugNameReadOnlyClickListener(AddEatMedicineActivity addeatmedicineactivity) {
        this.activity = addeatmedicineactivity;
    }

    @Override
    public void onClick(View arg0) {
        ToastUtil.showDefaultToast(activity, "\u836F\u54C1\u540D\u79F0\u4E0D\u53EF\u4FEE\u6539");
    }
}
