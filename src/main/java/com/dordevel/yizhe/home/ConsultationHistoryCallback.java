/*
 * Load listener for ConsultationHistoryActivity's AskRequest: it shows and dismisses the
 * activity's loading indicator, reports errors with the server's message and code, and rebuilds
 * rows from the answer.
 */
package com.dordevel.yizhe.home;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.AskModel;

/**
 * Lists each consulted doctor as "name  service state".
 */
class ConsultationHistoryCallback implements BaseRequest.LoadListener<AskModel> {
	final ConsultationHistoryActivity activity;

	ConsultationHistoryCallback(ConsultationHistoryActivity activity) {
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
	public void onLoaded(int pageflag, AskModel obj) {
		activity.tryDismissLoading();
		// rows is cleared first, so a reload replaces the old rows and a null answer leaves the
		// list empty.
		activity.rows.clear();
		if (obj != null && obj.docs != null) {
			for (AskModel.AskInfo doc : obj.docs) {
				// A doc whose time is null shows as its name followed by two spaces.
				activity.rows.add(doc.name + "  " + (doc.time == null ? "" : doc.time));
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
