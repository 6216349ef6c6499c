/*
 * Closes the file picker when its cancel view is clicked, reporting the cancel result code with no
 * result intent.
 */
package com.dordevel.yizhe.photo;

import android.view.View;

class FilePickerCancelListener implements View.OnClickListener {
    final FilePickerActivity activity;

    FilePickerCancelListener(FilePickerActivity filePickerActivity) {
        this.activity = filePickerActivity;
    }

    public void onClick(View v) {
        this.activity.setResult(FilePickerActivity.RESULT_CANCEL, null);
        this.activity.finish();
    }
}
