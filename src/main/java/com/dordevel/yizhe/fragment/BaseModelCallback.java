/*
 * Load listener for a RecordFragment request whose BaseModel result is ignored. Only a failure has
 * an effect: it closes the fragment's loading dialog and shows the error message with its code.
 */
package com.dordevel.yizhe.fragment;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class BaseModelCallback implements BaseRequest.LoadListener<BaseModel> {

	final RecordFragment fragment;
	
	BaseModelCallback (RecordFragment fragment){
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
	public void onLoaded(int pageflag, BaseModel obj) {
		
	}
}
