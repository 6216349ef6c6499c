/*
 * Confirms the file picker selection. With at least one selected media item it finishes the
 * activity with the selected result code; with none it keeps the picker open and shows a dialog
 * asking the user to pick one.
 */
package com.dordevel.yizhe.photo;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.photo.utils.MediaItem;
import com.dordevel.yizhe.photo.utils.SelectGridAdapter;

import java.util.ArrayList;

class FilePickerConfirmListener implements View.OnClickListener {
    final FilePickerActivity activity;

    FilePickerConfirmListener(FilePickerActivity filePickerActivity) {
        this.activity = filePickerActivity;
    }

    public void onClick(View v) {
        ArrayList<MediaItem> selectedMedias = SelectGridAdapter.getSelectedItems();
        // With zero selected items, a dialog with a single dismiss button is shown and the method
        // returns before any result is set.
        if (selectedMedias.size() < 1) {
            new AlertDialog.Builder(this.activity).setMessage(this.activity.getString(R.string.slideshow_select_pic_min_1)).setPositiveButton(this.activity.getString(R.string.slideshow_select_know), null).show();
            return;
        }
        // The result intent carries no extras, so the selection is not passed through it.
        Intent intent = new Intent();
        this.activity.setResult(FilePickerActivity.RESULT_SELECTED, intent);
        this.activity.finish();
    }
}
