/*
 * Adapts an upload result that names no photo to the caller's Callback: success passes back the
 * PhotoItem stored at construction, and failure passes a fixed message.
 */
package com.dordevel.yizhe.upload;

import com.dordevel.yizhe.gallery.PhotoItem;

/**
 * Hands an upload's outcome to a PhotoUploader.Callback, with the photo it was about.
 */
class ItemUploadCallback implements PhotoUploader.UploadCallback {
	private final PhotoItem item;
	private final PhotoUploader.Callback callback;

	ItemUploadCallback(PhotoItem item, PhotoUploader.Callback callback) {
		this.item = item;
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		callback.onSuccess(item);
	}

	@Override
	public void onFailure() {
		callback.onFailed("上传失败");
	}
}
