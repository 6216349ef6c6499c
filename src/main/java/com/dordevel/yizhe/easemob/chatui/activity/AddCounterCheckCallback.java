/*
 * Reports a save request's progress to AddCounterCheckActivity: it shows the loading indicator at
 * the start, dismisses it on either outcome, and then shows the error or a success toast.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class AddCounterCheckCallback implements BaseRequest.LoadListener<BaseModel> {

	final AddCounterCheckActivity activity;

	AddCounterCheckCallback(AddCounterCheckActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadStart() {
		activity.showLoading();
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		activity.tryDismissLoading();
		activity.showError(errMsg, errCode);
	}

	@Override
	public void onLoaded(int pageflag, BaseModel obj) {
		activity.tryDismissLoading();
		if (obj != null) {
			// A ret of 1 means success and closes the screen; any other code shows the server
			// message with that code, and the screen stays open.
			if (obj.ret != 1) {
				activity.showError(obj.msg, obj.ret);
			} else {
				activity.showToast(0, "保存成功");
				activity.finish();
			}
		}
	}
}
