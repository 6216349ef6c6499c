/*
 * Receives case details for CaseMessageActivity, caches them asynchronously under cachePrefix plus
 * patientId, and binds them to the screen.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.CaseInfoModel;

class CaseMessageInfoCallback implements BaseRequest.LoadListener<CaseInfoModel> {

	final CaseMessageActivity activity;

	CaseMessageInfoCallback(CaseMessageActivity activity) {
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
	public void onLoaded(int pageflag, CaseInfoModel obj) {
		// A null model is ignored; this path leaves the loading indicator as it is.
		if (obj != null) {
			CacheStore.putAsync(activity.cachePrefix + activity.patientId, obj);
			activity.bindCaseInfo(obj);
		}
	}
}
