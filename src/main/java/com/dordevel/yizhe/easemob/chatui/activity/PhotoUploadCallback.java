/*
 * Reports the photo upload request to RecorderVideoActivityShow. It shows the loading view at
 * start and dismisses it on either outcome. Errors are toasted, and a non-null result gets a
 * success toast and closes the activity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.dordevel.yizhe.util.http.model.PatientAddPhotoModel;
import com.dordevel.yizhe.util.http.api.BaseRequest;

class PhotoUploadCallback implements BaseRequest.LoadListener<PatientAddPhotoModel>{

	@Override
	public void onLoadStart() {
		this.showActivity.showLoading();
	}

	@Override
	public void onLoadError(int arg0, int arg1, String errMsg) {
		this.showActivity.tryDismissLoading();
	    // A non-empty message is shown unless it exactly equals the failure literal. An empty or
	    // null message shows the numeric code instead, so code 500 gives a request-error toast
	    // ending in 500.
	    if (!TextUtils.isEmpty(errMsg)){
	    	if(!"失败".equals(errMsg)){
	    		this.showActivity.showToast(0, errMsg);
	    	}
	    }else{
	    	this.showActivity.showToast(0, "请求错误，错误码:"+arg1);
	    }
	}

	@Override
	public void onLoaded(int arg0, PatientAddPhotoModel t) {
	    this.showActivity.tryDismissLoading();
	    // A null model leaves the activity open with no message.
	    if (t != null)
	    {
	    	if(this.showActivity !=null && this.showActivity.isFinishing()){
	    	}
	    	
	    	Toast toast = Toast.makeText(this.showActivity, "上传成功", 1);
			toast.show();
		   
	    	this.showActivity.finish();
	    }
	}
	final RecorderVideoActivityShow showActivity;
	PhotoUploadCallback(
			RecorderVideoActivityShow paramRecorderVideoActivityShow) {
		this.showActivity = paramRecorderVideoActivityShow;
	}
}
