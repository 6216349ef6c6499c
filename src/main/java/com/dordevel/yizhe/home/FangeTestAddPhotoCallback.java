/*
 * Handles the result of the add-photo request for FangeTest. An error dismisses the loading dialog
 * and shows the error. A non-null result dismisses the dialog, toasts "modified successfully" and
 * finishes the activity.
 */
package com.dordevel.yizhe.home;

import android.widget.Toast;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.PatientAddPhotoModel;

class FangeTestAddPhotoCallback implements BaseRequest.LoadListener<PatientAddPhotoModel> {

	final FangeTest activity;

	FangeTestAddPhotoCallback(FangeTest activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		try {
			activity.loadingDialog.dismiss();
			activity.showError(errMsg, errCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoaded(int pageflag, PatientAddPhotoModel obj) {
		// A null result does nothing at all, so the loading dialog stays on screen.
		if (obj != null) {
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(activity, "修改成功", Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}

}
