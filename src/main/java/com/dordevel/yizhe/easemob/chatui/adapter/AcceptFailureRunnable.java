/*
 * Runs on the UI thread after an accept call throws. It closes the progress dialog and shows a
 * long toast with the exception message, and leaves the row's button as it was, so the button can
 * be pressed again.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.app.ProgressDialog;
import android.widget.Toast;

class AcceptFailureRunnable implements Runnable {
    final AcceptInvitationRunnable outer;
    private final ProgressDialog dialog;
    private final Exception exception;

    AcceptFailureRunnable(AcceptInvitationRunnable outer, ProgressDialog dialog, Exception exception) {
        this.outer = outer;
        this.dialog = dialog;
        this.exception = exception;
    }

    @Override
    public void run() {
        dialog.dismiss();
        Toast.makeText(outer.outer.context, "同意失败: " + exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
