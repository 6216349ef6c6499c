/*
 * Applies a blood-type choice from a list dialog. The tapped row's entry in bloodTypes is shown in
 * bloodTypeView, and the dialog given at construction is closed.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class PatientMessageItemClick implements AdapterView.OnItemClickListener {

    final PatientMessageActivity activity;

    private final Dialog dialog;

    PatientMessageItemClick(final PatientMessageActivity activity,
            final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position indexes bloodTypes directly, so bloodTypes must stay in the same order as the
        // dialog's rows.
        activity.bloodTypeView.setText((CharSequence) activity.bloodTypes.get(position));

        // Dismissal errors are caught and printed, and the chosen value is already set by then, so
        // it stays in place even if closing fails.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
