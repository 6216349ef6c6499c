/*
 * Receives case pictures for CaseMessageActivity: it dismisses loading, caches the model
 * asynchronously under photoCacheKey plus patientId, and binds its pics list.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.PatientCaseShowModel;

class CaseMessagePicsCallback implements BaseRequest.LoadListener<PatientCaseShowModel> {

	final CaseMessageActivity activity;

	CaseMessagePicsCallback(CaseMessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		activity.tryDismissLoading();
		activity.showError(errMsg, errCode);
	}

	@Override
	public void onLoaded(int pageflag, PatientCaseShowModel obj) {
		activity.tryDismissLoading();
		if (obj != null) {
			// The key includes the patient id, so each patient's pictures are cached apart.
			CacheStore.putAsync(activity.photoCacheKey + activity.patientId, obj);
			activity.bindPhotos(obj.pics);
		}
	}
}
