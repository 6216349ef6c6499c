/*
 * Click handler for the status dialog's list. The row position indexes
 * MyPatientActivity.patientStatuses, so the rows must be shown in that list's order. The picked
 * status is stored on AddPatientActivity, its name shown, and the dialog closed.
 */
package com.dordevel.yizhe.home;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.util.http.model.PatientStatusModel;

/**
 * A status picked in the 就诊状态 list becomes the patient's status, shown on the form.
 */
class StatusItemClickListener implements AdapterView.OnItemClickListener {
	final AddPatientActivity activity;
	private final Dialog dialog;

	StatusItemClickListener(AddPatientActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PatientStatusModel.PatientStatus status = MyPatientActivity.patientStatuses.get(position);
		activity.patientStatus = status;
		activity.statusView.setText(status.name);
		dialog.dismiss();
	}
}
