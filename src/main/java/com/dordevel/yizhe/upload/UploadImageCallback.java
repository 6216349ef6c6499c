package com.dordevel.yizhe.upload;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.PatientAddPhotoModel;

/**
 * Receives the outcome of registering an uploaded image and video record.
 */
class UploadImageCallback implements BaseRequest.LoadListener<PatientAddPhotoModel> {

    UploadImageCallback(PhotoUploader owner, Context context, PhotoUploader.UploadCallback callback, String s, PhotoItem item,
            String imageUrl, String videoUrl) {
    	this.owner = owner;
        imageUrl_ = imageUrl;
        videoUrl_ = videoUrl;
        context_ = context;
        callback_ = callback;
        patientId_ = s;
        photoItem_ = item;
    }

	private final Context context_;
	private final PhotoUploader.UploadCallback callback_;
	private final PhotoUploader owner;
	private final String patientId_;
	private final PhotoItem photoItem_;
	private final String imageUrl_;
	private final String videoUrl_;
	@Override
	public void onLoadStart() {
		
	}
	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		// The caller's onFailure runs first. The item is then marked -1 and stays pending with its
		// local files.
		callback_.onFailure();
		owner.notifyResult(false, patientId_, photoItem_, callback_);
		if (!TextUtils.isEmpty(errMsg) && "失败".equals(errMsg)) {
			
		}
	}

	@Override
	public void onLoaded(int pageflag, PatientAddPhotoModel obj) {
		// A null model is handled as an error: the item stays pending.
		if (obj != null) {
			owner.notifyResult(true, patientId_, photoItem_, callback_);
			// The local files named by videoUrl and imageUrl are deleted before those fields are
			// overwritten with the server URLs.
			CommonUtils2.deleteFileAndImage(photoItem_.videoUrl, photoItem_.imageUrl);
			photoItem_.imageUrl = imageUrl_;
			photoItem_.videoUrl = videoUrl_;
            Toast.makeText(context_, "上传成功",
                    Toast.LENGTH_LONG).show();
            callback_.onSuccess();
		} else {
			onLoadError(pageflag, 0, null);
		}
	}
    
}
