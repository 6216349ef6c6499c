package com.dordevel.yizhe.upload;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.PatientAddPhotoModel;

/**
 * Result of the record upload from submitPhoto. Only success is passed on: errors and a null model
 * report nothing.
 */
class AddPhotoCallback implements BaseRequest.LoadListener<PatientAddPhotoModel> {

    AddPhotoCallback(PhotoUploader owner, PhotoUploader.UploadCallback callback) {
        callback_ = callback;
        this.owner = owner;
    }

	private final PhotoUploader.UploadCallback callback_;
	private final PhotoUploader owner;
	

	@Override
	public void onLoadStart() {
		
	}
	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		
	}

	@Override
	public void onLoaded(int pageflag, PatientAddPhotoModel obj) {
		if (obj != null) {
            callback_.onSuccess();
		}
	}
    
}
