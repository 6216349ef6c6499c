/*
 * Delete-button handler shown after a long press. It asks the adapter, reached through the
 * long-click listener, to confirm deleting this photo.
 */
package com.dordevel.yizhe.fragment;

import android.view.View;

import com.dordevel.yizhe.gallery.PhotoItem;

class PhotoDeleteClickListener implements View.OnClickListener {
	final PhotoLongClickListener parent;
	private final PhotoItem photo;

	PhotoDeleteClickListener(PhotoLongClickListener parent, PhotoItem photo) {
		this.parent = parent;
		this.photo = photo;
	}

	@Override
	public void onClick(View v) {
		this.parent.adapter.confirmDelete(this.photo);
	}
}
