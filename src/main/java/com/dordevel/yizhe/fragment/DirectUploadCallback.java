/*
 * Callback for photo uploads started through PhotoUploader.addPhoto; a success redraws the
 * adapter's grid and a failure does nothing.
 */
package com.dordevel.yizhe.fragment;

import com.dordevel.yizhe.upload.PhotoUploader;

class DirectUploadCallback implements PhotoUploader.UploadCallback {
	final PhotoClickListener clickListener;

	DirectUploadCallback(PhotoClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onSuccess() {
		this.clickListener.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure() {
	}
}
