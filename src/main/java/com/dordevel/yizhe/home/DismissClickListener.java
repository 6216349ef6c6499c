/*
 * Dialog button handler that closes the dialog whose button was pressed, whichever button it was.
 */
package com.dordevel.yizhe.home;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final EditPatientActivity activity;

    DismissClickListener(EditPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
