/*
 * "Yes" button of the mobile-data warning dialog. It closes the dialog and opens
 * PatientDataPhotoActivity at the stored item index over the adapter's selectedItems.
 */
package com.dordevel.yizhe.fragment;

import android.app.Dialog;
import android.view.View;

import com.dordevel.yizhe.home.PatientDataPhotoActivity;

class MobileNetworkOkListener implements View.OnClickListener {
	final PatientPhotoAdapter adapter;
	private final Dialog dialog;
	private final int position;

	MobileNetworkOkListener(PatientPhotoAdapter adapter, Dialog dialog,
			int position) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		this.dialog.dismiss();
		// selectedItems is read at click time, so it holds whatever copyItems last put into it.
		PatientDataPhotoActivity.start(this.adapter.context, this.position,
				this.adapter.selectedItems);
	}
}
