/*
 * Load listener for MineFragment's case list request. A failure closes the loading dialog and
 * shows the error. A non-null result is cached per account, stored on the fragment, and passed to
 * mineHandler for display.
 */
package com.dordevel.yizhe.fragment;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.CaseListModel;

class CaseListCallback implements BaseRequest.LoadListener<CaseListModel> {

	final MineFragment fragment;
	
	CaseListCallback (MineFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		fragment.dismissLoadingDialog();
		fragment.showError(errMsg, errCode);
	}

	@Override
	public void onLoaded(int pageflag, CaseListModel obj) {
		if (obj != null) {
			CacheStore.putAsync("CASEBOOKACTIVITY" + ProfileHolder.getInstance().getAccountId(), obj);
			fragment.caseListModel = obj;
			// Message 0 makes MineHandler show the size of caseListModel.list, so the field has to
			// be set before the message is sent.
			fragment.mineHandler.sendEmptyMessage(0);
		}
	}
}
