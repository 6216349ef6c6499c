/*
 * Long-press handler that shows the tile's delete button and wires it to a
 * PhotoDeleteClickListener for this photo. Returning true consumes the long press, so no click
 * event follows it.
 */
package com.dordevel.yizhe.fragment;

import android.view.View;

import com.dordevel.yizhe.gallery.PhotoItem;

class PhotoLongClickListener implements View.OnLongClickListener {
	final PatientPhotoAdapter adapter;
	private final PatientPhotoAdapter.ItemHolder holder;
	private final PhotoItem photo;

	PhotoLongClickListener(PatientPhotoAdapter adapter, PatientPhotoAdapter.ItemHolder holder,
			PhotoItem photo) {
		this.adapter = adapter;
		this.holder = holder;
		this.photo = photo;
	}

	@Override
	public boolean onLongClick(View v) {
		this.holder.deleteButton.setVisibility(View.VISIBLE);
		this.holder.deleteButton
				.setOnClickListener(new PhotoDeleteClickListener(this, this.photo));
		return true;
	}
}
