/*
 * Handles the edit request of PatientRecordAddMeasureDataBianji. The loading indicator appears at
 * start and is dismissed on every result.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BaseModel;

class MeasureDataEditCallback implements BaseRequest.LoadListener<BaseModel> {

	final PatientRecordAddMeasureDataBianji activity;

	MeasureDataEditCallback(final PatientRecordAddMeasureDataBianji activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStart() {
		activity.showLoading();
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		activity.dismissLoading(true);
		activity.showError(errMsg, errCode);
	}

	@Override
	public void onSuccess(int pageflag, BaseModel obj) {
		activity.dismissLoading(true);
		if (obj != null) {
			// ret 1 means success: result code 10005 is set for the caller before exitActivity
			// runs. Any other ret shows the server message, and a null model does nothing more.
			if (obj.ret == 1) {
				activity.setResult(10005);
				activity.exitActivity();
			} else {
				activity.showError(obj.msg, obj.ret);
			}
		}
	}

}
