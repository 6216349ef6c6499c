/*
 * Load listener for the order list of AllBillActivity: it shows the loader only on a first load
 * and hides it on error or success. A non-null result is cached, the no-order panel is toggled,
 * and the model is handed to showOrders.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.AllOrderModel;

class AllBillDataCallback implements BaseRequest.LoadListener<AllOrderModel> {
	final AllBillActivity activity;

	AllBillDataCallback(AllBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStart() {
		// A null orderModel means nothing is displayed yet; once orders exist, reloads run without
		// the loading overlay.
		if (activity.orderModel == null) {
			activity.showLoading();
		}
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		activity.tryDismissLoading();

		activity.showError(errMsg, errCode);
	}

	@Override
	public void onLoaded(int pageflag, AllOrderModel obj) {

		activity.tryDismissLoading();
		// A null result only dismisses the loader and leaves the current list and panel unchanged.
		if (obj != null) {
			CacheStore.putAsync("ALLBILLACTIVITY", obj);
			// The no-order panel is visible only when docs is empty; docs must be non-null here.
			if (!obj.docs.isEmpty()) {
				activity.findViewById(R.id.noorder_relay).setVisibility(View.GONE);
			} else {
				activity.findViewById(R.id.noorder_relay).setVisibility(View.VISIBLE);
			}
			activity.showOrders(obj);

		}

	}
}
