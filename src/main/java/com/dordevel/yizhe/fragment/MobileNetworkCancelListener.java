/*
 * "No" button of the mobile-data warning from PatientPhotoAdapter.showMobileNetworkDialog; it only
 * closes that dialog, so the photo viewer is not opened.
 */
package com.dordevel.yizhe.fragment;

import android.app.Dialog;
import android.view.View;

class MobileNetworkCancelListener implements View.OnClickListener {
	final PatientPhotoAdapter adapter;
	private final Dialog dialog;

	MobileNetworkCancelListener(PatientPhotoAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		this.dialog.dismiss();
	}
}
