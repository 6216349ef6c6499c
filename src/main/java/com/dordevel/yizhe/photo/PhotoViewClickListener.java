/*
 * Dispatches clicks in the photo viewer by view id. Back goes to the manager's back handling, the
 * check box toggles selection, and select_finish ends the viewer with the selected result code
 * once at least one photo is chosen.
 */
package com.dordevel.yizhe.photo;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dordevel.yizhe.base.R;

class PhotoViewClickListener implements View.OnClickListener {
    final PhotoViewManager manager;

    PhotoViewClickListener(PhotoViewManager photoViewManager) {
        this.manager = photoViewManager;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.manager.onBackPressed();
                return;
            case R.id.check_box:
                this.manager.toggleSelect();
                return;
            case R.id.select_finish:
                // A selector count below one shows a dialog and keeps the viewer open, the same
                // check the file picker's confirm button makes.
                if (this.manager.photoSelector.getCount() < 1) {
                    new AlertDialog.Builder(this.manager).setMessage(this.manager.getString(R.string.slideshow_select_pic_min_1)).setPositiveButton(this.manager.getString(R.string.slideshow_select_know), null).show();
                    return;
                }
                // The result intent carries no extras.
                Intent intent = new Intent();
                this.manager.setResult(PhotoViewManager.RESULT_SELECTED, intent);
                this.manager.finish();
                this.manager.finish();
                return;
            default:
                return;
        }
    }
}
