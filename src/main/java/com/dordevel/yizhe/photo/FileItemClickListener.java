/*
 * Handles a tap on an entry in the file picker's selection list. It deselects that item in the
 * grid adapter, redraws the grid and passes the adapter's new count to the activity.
 */
package com.dordevel.yizhe.photo;

import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.photo.utils.MediaItem;
import com.dordevel.yizhe.photo.utils.SelectGridAdapter;

import java.util.ArrayList;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final FilePickerActivity activity;

    FileItemClickListener(FilePickerActivity filePickerActivity) {
        this.activity = filePickerActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position indexes the static selection list, so it must lie within that list's
        // current size.
        ArrayList<MediaItem> galleryItems = SelectGridAdapter.getSelectedItems();
        this.activity.gridAdapter.deselect((MediaItem) galleryItems.get(position));
        this.activity.gridAdapter.notifyDataSetChanged();
        // The count is read after the deselect, so it already reflects the removal.
        this.activity.updateSelection(this.activity.gridAdapter.getCount());
    }
}
