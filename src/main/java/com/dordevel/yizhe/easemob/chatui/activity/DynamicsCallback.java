/*
 * Receives the doctor dynamics list for DoctorDynamicsActivity, and both outcomes remove the
 * loading indicator. Errors go to showError, while a response with a list becomes cachedModel, is
 * written to the cache in the background and is then displayed.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.DynamicModel;
import com.dordevel.yizhe.base.R;

class DynamicsCallback implements BaseRequest.LoadListener<DynamicModel> {
	DynamicsCallback(DoctorDynamicsActivity activity) {
		super();
		this.activity=activity;
	}
	final DoctorDynamicsActivity activity;
	

	@Override
	public void onLoadStart() {
		
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		activity.tryDismissLoading();
		activity.showError(errMsg,errCode);
	}

	@Override
	public void onLoaded(int pageflag, DynamicModel obj) {
		activity.tryDismissLoading();
		// A null response or a null list keeps the previous cachedModel and display and leaves the
		// no-data layout as it was.
		if(obj==null || obj.list==null){
			//没数据
		}else{
			activity.cachedModel = obj;
			// putAsync does not block, so the display below does not wait for the cache write.
			CacheStore.putAsync(DoctorDynamicsActivity.utilHelper.buildDoctorDynamicsKey(-1), obj);
			// An empty list still replaces cachedModel and is cached, but it turns the no-data
			// layout on. The null test always passes here, because the null case was handled
			// above.
			if(obj.list!=null&&obj.list.size()>0){
				activity.findViewById(R.id.layout_no_data_show).setVisibility(View.GONE);
			}else{
				activity.findViewById(R.id.layout_no_data_show).setVisibility(View.VISIBLE);
			}
			activity.showDynamics(obj);
		}

	}
}
