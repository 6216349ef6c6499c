/*
 * Load listener for the ATM list of BankATMActivity: it shows a loader while loading and stores
 * the returned data list. It then opens selection dialog 3 when ret is 1, or toasts the server
 * message otherwise.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.Toast;

import com.dordevel.yizhe.mine.BankAtmWrapper;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.BankAtmModel;

class BankAtmDataCallback implements BaseRequest.LoadListener<BankAtmModel> {
	final BankATMActivity activity;

	BankAtmDataCallback(BankATMActivity activity) {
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
	public void onLoaded(int pageflag, BankAtmModel obj) {

		activity.tryDismissLoading();
		if (obj != null) {
			// Stored before ret is checked, so even a failed reply replaces atmDataList, which
			// BankAtmPickListener reads by position.
			activity.atmDataList = obj.data;
			if (obj.ret == 1) {

				BankAtmWrapper wrapper = new BankAtmWrapper();
				wrapper.setModel(obj);
				activity.showSelectionDialog(3);

			} else {
				activity.showToast(Toast.LENGTH_SHORT, obj.msg);
			}
		}

	}
}
