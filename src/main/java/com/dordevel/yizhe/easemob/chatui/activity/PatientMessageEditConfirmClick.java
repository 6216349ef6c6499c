/*
 * Confirm button of a text-edit dialog in PatientMessageActivity. It copies the edited text into
 * the target TextView and closes the activity's dialog.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.TextView;

import com.dordevel.yizhe.view.ClearEditText;

class PatientMessageEditConfirmClick implements View.OnClickListener {

    private final ClearEditText editText;

    private final TextView textView;

    final PatientMessageActivity activity;

    PatientMessageEditConfirmClick(final PatientMessageActivity activity,
            final ClearEditText editText, final TextView textView) {
        this.activity = activity;
        this.editText = editText;
        this.textView = textView;
    }

    @Override
    public void onClick(View arg0) {
        editText.getText().toString();
        // Only the target TextView changes, and this handler makes no request. The dialog closed
        // is activity.dialog, so that field must still refer to the edit dialog when the button is
        // pressed.
        textView.setText(editText.getText().toString());
        activity.dialog.dismiss();
    }
}
