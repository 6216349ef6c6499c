/*
 * Receives hospital details for HospitalMessageActivity and dismisses the loading dialog on every
 * outcome. Errors go to showError. A non-null result is cached, stored on the activity and passed
 * to onInfoLoaded.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.HInfoModel;

class HospitalInfoCallback implements BaseRequest.LoadListener<HInfoModel>{
	final HospitalMessageActivity activity;
	
	HospitalInfoCallback(HospitalMessageActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		activity.tryDismissLoading();
		activity.showError(errMsg,errCode);
	}

	@Override
	public void onSuccess(int pageflag, HInfoModel obj) {
		activity.tryDismissLoading();
		if (obj != null) {

			// Cached under the hospital's id before the field is set and the screen is updated.
			CacheStore.putAsync("HOSPITALMESSAGEACTIVITYDB" + activity.getIntent().getStringExtra("HOSPITALMESSAGEACTIVITY"),obj);
			activity.hospitalInfo=obj;
			activity.onInfoLoaded(obj);
		}
	}
}
