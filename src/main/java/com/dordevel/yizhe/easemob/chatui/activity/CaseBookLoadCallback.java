/*
 * Receives the case list for CaseBookActivity, stores it on the activity, caches it asynchronously
 * under CASEBOOKACTIVITY and renders it.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.CaseListModel;

class CaseBookLoadCallback implements BaseRequest.LoadListener<CaseListModel> {

	final CaseBookActivity activity;

	CaseBookLoadCallback(CaseBookActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadStart() {
		// The loading indicator appears only on a first load; when a list is already shown, a
		// refresh runs without it.
		if (activity.caseList == null) {
			activity.showLoading();
		}
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		activity.tryDismissLoading();
		activity.showError(errMsg, errCode);
	}

	@Override
	public void onLoaded(int pageflag, CaseListModel obj) {
		activity.tryDismissLoading();
		if (obj != null) {
			activity.caseList = obj;
			CacheStore.putAsync("CASEBOOKACTIVITY", obj);
			activity.showCases(obj);
		}
	}
}
