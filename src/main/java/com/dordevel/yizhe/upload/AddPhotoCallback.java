package com.dordevel.yizhe.upload;

import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.PatientAddPhotoModel;

/**
 * Result of the record upload from submitPhoto: the listeners and the caller hear whether the
 * photo is now on the case. A null model is reported as a failure.
 */
class AddPhotoCallback implements BaseRequest.LoadListener<PatientAddPhotoModel> {

    AddPhotoCallback(PhotoUploader owner, PhotoUploader.UploadCallback callback, String patientId, PhotoItem item) {
        callback_ = callback;
        this.owner = owner;
        this.patientId = patientId;
        this.item = item;
    }

	private final String patientId;
	private final PhotoItem item;

	private final PhotoUploader.UploadCallback callback_;
	private final PhotoUploader owner;
	

	@Override
	public void onLoadStart() {
		
	}
	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		callback_.onFailure();
		owner.notifyResult(false, patientId, item, callback_);
	}

	@Override
	public void onLoaded(int pageflag, PatientAddPhotoModel obj) {
		if (obj != null) {
			owner.notifyResult(true, patientId, item, callback_);
            callback_.onSuccess();
		} else {
			onLoadError(pageflag, 0, null);
		}
	}
    
}
