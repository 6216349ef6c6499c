/*
 * Handles the update prompt's cancel button: it notifies any registered DialogCancelListener, then
 * closes the prompt dialog.
 */
package app.update;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final UpdateChecker checker;

    CancelClickListener(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(View view) {
        if (checker.updateDialog != null) {
            checker.updateDialog.onCancel();
        }
        checker.dialog.dismiss();
    }
}
