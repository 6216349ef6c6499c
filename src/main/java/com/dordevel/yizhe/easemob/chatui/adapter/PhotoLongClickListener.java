/*
 * Long-press handler for a photo cell: it reveals the cell's delete control and gives it a
 * DeleteClickListener. It returns true to consume the press, so the cell's click listener does not
 * also fire.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

class PhotoLongClickListener implements View.OnLongClickListener {
    private final PatientPhotoAdapter2.PhotoViewHolder holder;
    final PatientPhotoAdapter2 adapter;

    PhotoLongClickListener(PatientPhotoAdapter2 adapter, PatientPhotoAdapter2.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View arg0) {
        holder.deleteView.setVisibility(View.VISIBLE);
        holder.deleteView.setOnClickListener(new DeleteClickListener(this));
        return true;
    }
}
