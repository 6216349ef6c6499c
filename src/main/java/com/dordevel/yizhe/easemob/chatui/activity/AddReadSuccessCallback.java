/*
 * Upload callback for AddReadActivity that marks the upload finished and redraws the adapter on
 * success, and does nothing at all on failure.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.upload.PhotoUploader;

class AddReadSuccessCallback implements PhotoUploader.UploadCallback {
	final AddReadActivity activity;

	AddReadSuccessCallback(AddReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.onUploadFinished();
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure() {
	}

}
