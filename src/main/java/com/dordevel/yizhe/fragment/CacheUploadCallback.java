/*
 * Upload callback that redraws the grid of the click listener's adapter when an upload succeeds
 * and does nothing on failure.
 */
package com.dordevel.yizhe.fragment;

import com.dordevel.yizhe.upload.PhotoUploader;

class CacheUploadCallback implements PhotoUploader.UploadCallback {
	final PhotoClickListener clickListener;

	CacheUploadCallback(PhotoClickListener clickListener) {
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
