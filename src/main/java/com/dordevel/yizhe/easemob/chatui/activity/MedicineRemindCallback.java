/*
 * Loads the medicine reminder data for CounterCheckActivity and keeps the latest response in the
 * activity's remindModel.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.NormHaveMedicineRemindModel;

class MedicineRemindCallback implements BaseRequest.LoadListener<NormHaveMedicineRemindModel> {
	MedicineRemindCallback(CounterCheckActivity activity) {
		super();
		this.activity=activity;
	}
	final CounterCheckActivity activity;
	@Override
	public void onLoadStart() {
		// remindModel is null only until the first response arrives, so the loading indicator
		// appears on the first request alone.
		if(activity.remindModel==null){
		    //首次进入显示菊花
			activity.showLoading();
		} else{
		    //再次请求不显示菊花
		}
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		activity.tryDismissLoading();
		activity.showError(errMsg,errCode);
	}

	@Override
	public void onLoaded(int pageflag, NormHaveMedicineRemindModel obj) {
		activity.tryDismissLoading();
		// Any non-null response replaces remindModel, even when ret is not 1, but only ret 1
		// refreshes the list.
		if(obj!=null){
			activity.remindModel=obj;
			if(obj.ret==1){
				activity.refreshList();
			}
			
		}

	}

}
