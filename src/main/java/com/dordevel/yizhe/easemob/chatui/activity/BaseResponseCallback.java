/*
 * Reports a generic request's result to the login screen. Load errors and any return code other
 * than 1 go to showError, while code 1 shows the server's message as a toast.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;
import com.dordevel.yizhe.widget.ToastUtil;

class BaseResponseCallback implements BaseRequest.LoadListener<BaseModel>{
	final LoginActivity activity;
	
	BaseResponseCallback(LoginActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		activity.showError(errMsg,errCode);
	}

	@Override
	public void onSuccess(int pageflag, BaseModel obj) {
		// A null model is ignored silently.
		if (obj != null) {
			   if (obj.ret != 1) {
				   activity.showError(obj.msg,obj.ret);
               	} else {
               	   ToastUtil.showDefaultToast(activity, obj.msg);
               	}
			}
	}
}
