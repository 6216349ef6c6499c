/*
 * Load listener that fills EditPatientActivity from a CaseInfoModel. result is parsed as a JSON
 * array of strings into diagnosisResults, and the diagnosis views are rebuilt. Then pstatus is
 * matched against MyPatientActivity's status list. A load error only shows the message.
 */
package com.dordevel.yizhe.home;

import com.dordevel.yizhe.util.JsonUtil;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.CaseInfoModel;
import com.dordevel.yizhe.util.http.model.PatientStatusModel;

import java.util.ArrayList;

/**
 * The patient being edited, as the server holds it: its diagnoses (a JSON array, as AddPatient
 * sends them) and its status fill the form.
 */
class EditPatientLoadCallback implements BaseRequest.LoadListener<CaseInfoModel> {
	final EditPatientActivity activity;

	EditPatientLoadCallback(EditPatientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadError(int pageflag, int errCode, String errMsg) {
		activity.showError(errMsg, errCode);
	}

	@Override
	public void onLoaded(int pageflag, CaseInfoModel obj) {
		if (obj == null) {
			return;
		}
		// The list is cleared before parsing, so an unparsable result leaves it empty rather than
		// stale, and the views are still rebuilt.
		activity.diagnosisResults.clear();
		try {
			ArrayList<String> results = JsonUtil.getMapper().readValue(obj.result,
					JsonUtil.getMapper().getTypeFactory().constructCollectionType(ArrayList.class, String.class));
			activity.diagnosisResults.addAll(results);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.rebuildDiagnosisViews();
		// The id is first set on the current status object; a matching status from the list then
		// replaces that object and its name is shown.
		activity.patientStatus.id = obj.pstatus;
		for (PatientStatusModel.PatientStatus ps : MyPatientActivity.patientStatuses) {
			// Statuses with a null id are skipped; if ids repeat, the last match wins.
			if (ps.id != null && ps.id.equals(obj.pstatus)) {
				activity.patientStatus = ps;
				activity.statusView.setText(ps.name);
			}
		}
	}
}
