/*
 * Load listener for DynamicStatesFragment's index request, where both outcomes close the loading
 * dialog. A result with data1 set is stored on the fragment, shown, cached per account, and clears
 * the profile's buy flag.
 */
package com.dordevel.yizhe.fragment;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.DynamicIndexModel;

class DynamicIndexCallback implements BaseRequest.LoadListener<DynamicIndexModel> {

	final DynamicStatesFragment fragment;
	
	DynamicIndexCallback (DynamicStatesFragment fragment){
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
	public void onLoaded(int pageflag, DynamicIndexModel obj) {
		fragment.dismissLoadingDialog();
		// A result without data1 leaves the current index on screen and the cache unchanged.
		if (obj.data1 != null) {
			fragment.indexModel = obj;
			fragment.showIndex(obj);
			
			CacheStore.putAsync("DYNAMICSTATESFRAGMENT" + ProfileHolder.getInstance().getAccountId(), obj);
			// The buy flag is reset only when a profile is loaded.
			if(ProfileHolder.getInstance().getProfile() != null){
				ProfileHolder.getInstance().getProfile().buy = false;
			}
		}
	}
}
