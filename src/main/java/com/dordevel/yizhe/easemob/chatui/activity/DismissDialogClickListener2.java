/*
 * Click handler that only dismisses the phone-change activity's exitDialog; the activity stays
 * open.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final LoginActivityChangePhone activity;

    DismissDialogClickListener2(LoginActivityChangePhone activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }
}
