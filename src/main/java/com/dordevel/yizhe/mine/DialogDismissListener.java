/*
 * Dialog button handler whose click only dismisses the dialog, leaving the activity open.
 */
package com.dordevel.yizhe.mine;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final UserInfoActivity activity;

    DialogDismissListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
