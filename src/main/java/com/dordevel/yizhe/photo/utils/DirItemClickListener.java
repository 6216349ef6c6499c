/*
 * Opens the file picker activity for a tapped folder row. It reads the folder from the row's view
 * holder, and the activity, session and source type from the adapter that created this listener.
 */
package com.dordevel.yizhe.photo.utils;

import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.photo.FilePhotoPickerActivity;

class DirItemClickListener implements AdapterView.OnItemClickListener {
    final DirPickerAdapter adapter;

    DirItemClickListener(DirPickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (view.getTag() instanceof DirPickerAdapter.ViewHolder) {
            DirPickerAdapter.ViewHolder holder = (DirPickerAdapter.ViewHolder)view.getTag();
            // Only videoType 1 starts the picker; for any other value the tap does nothing.
            if (adapter.videoType == 1) {
            	FilePhotoPickerActivity.start(adapter.activity, adapter.session, holder.folder, adapter.fromType);
            }
        }
    }
}
