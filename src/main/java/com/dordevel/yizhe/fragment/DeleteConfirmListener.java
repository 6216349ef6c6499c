/*
 * Positive-button handler for the delete confirmation dialog. It dismisses the dialog and sends a
 * server delete for the photo's id. It then removes the photo from the adapter's items, takes it
 * out of the uploader when needed, and redraws the grid.
 */
package com.dordevel.yizhe.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.upload.PhotoUploader;
import com.dordevel.yizhe.util.CommonUtils2;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final PatientPhotoAdapter adapter;
	private final PhotoItem photo;

	DeleteConfirmListener(PatientPhotoAdapter adapter, PhotoItem photo) {
		this.adapter = adapter;
		this.photo = photo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Only items with a video URL get the deleteFileAndImage call, which receives both the
		// video URL and the image URL.
		if (!TextUtils.isEmpty(this.photo.videoUrl)) {
			CommonUtils2.deleteFileAndImage(this.photo.videoUrl,
					this.photo.imageUrl);
		}
		this.adapter.deletePhoto(this.photo.getId());
		this.adapter.items.removeItem(this.photo);
		// When the photo has an empty id, it is also removed from the uploader's entries for this
		// adapter's patient.
		if (TextUtils.isEmpty(this.photo.getId())) {
			PhotoUploader.getInstance().removePhoto(this.adapter.patientId,
					this.photo);
		}
		this.adapter.notifyDataSetChanged();
	}
}
