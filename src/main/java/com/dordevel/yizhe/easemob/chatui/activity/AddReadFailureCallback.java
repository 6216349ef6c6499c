/*
 * Upload callback for AddReadActivity: a success marks the upload finished and redraws the photo
 * adapter, while a failure only prints a console line and leaves the activity untouched.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.upload.PhotoUploader;

class AddReadFailureCallback implements PhotoUploader.UploadCallback {
	final AddReadActivity activity;

	AddReadFailureCallback(AddReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.onUploadFinished();
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure() {
		System.out.println("失败。。。。");
	}

}
