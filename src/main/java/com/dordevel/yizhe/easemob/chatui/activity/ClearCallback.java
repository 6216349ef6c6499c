/*
 * Handles the response of a clear request for DoctorDynamicsActivity. The loading indicator is
 * shown when the request starts and is removed on either outcome.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class ClearCallback implements BaseRequest.LoadListener<BaseModel> {
	ClearCallback(DoctorDynamicsActivity activity) {
		super();
		this.activity=activity;
	}
	final DoctorDynamicsActivity activity;
	@Override
	public void onLoadStart() {
		activity.showLoading();
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		activity.tryDismissLoading();
		activity.showError(errMsg,errCode);
	}

	@Override
	public void onLoaded(int pageflag, BaseModel obj) {
		activity.tryDismissLoading();
		// A null response shows a retry toast, and ret == 1 empties the shown dynamics by passing
		// null to showDynamics. Any other ret changes nothing and shows no message.
		if(obj==null){
			activity.showToast(0, "清空失败，请重试");
			return;
		}else if(obj.ret==1){
			activity.showDynamics(null);
		}
	}
}
