/*
 * Upload callback for AddReadActivity: after either a success or a failure it redraws the adapter
 * and calls uploadPhotos again with the list it was given.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import java.util.ArrayList;

import com.dordevel.yizhe.upload.PhotoUploader;

class UploadCallback implements PhotoUploader.UploadCallback {
	final AddReadActivity activity;
	private final ArrayList items;

	UploadCallback(AddReadActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onSuccess() {
		activity.adapter.notifyDataSetChanged();
		activity.uploadPhotos(items);
	}

	@Override
	public void onFailure() {
		System.out.println("上传失败>.......");
		// Only the failure path marks the upload finished before the list is resubmitted.
		activity.onUploadFinished();
		activity.adapter.notifyDataSetChanged();
		activity.uploadPhotos(items);
	}

}
