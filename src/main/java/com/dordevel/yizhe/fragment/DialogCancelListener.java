/*
 * Negative-button handler for the delete confirmation dialog built in
 * PatientPhotoAdapter.confirmDelete; it only dismisses that dialog.
 */
package com.dordevel.yizhe.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final PatientPhotoAdapter adapter;

	DialogCancelListener(PatientPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
