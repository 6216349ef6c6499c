/*
 * Receives update information for the login screen. A stored result is handed to
 * activity.messageHandler as message 1, while errors and empty results just hide loading.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.UpDateModel;

class UpdateCallback implements BaseRequest.LoadListener<UpDateModel>{
	final LoginActivity activity;
	
	UpdateCallback(LoginActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		activity.tryDismissLoading();
	}

	@Override
	public void onSuccess(int pageflag, UpDateModel obj) {
		if(obj==null){
			activity.tryDismissLoading();
		}else{
			// Stored before the message is sent so whatever handles message 1 can read it from the
			// activity.
			activity.updateModel=obj;
			DebugLog.errorThrowable("fange", "打印版本更新：：："+obj.us+"  update:"+activity.updateId, null);
			activity.messageHandler.sendEmptyMessage(1);
		}
	}
}
