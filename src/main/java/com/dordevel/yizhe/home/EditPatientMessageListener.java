/*
 * Push-message listener that asks the edit-patient activity to redraw its red-dot badges whenever
 * the pushed message items change. It does not read the changed map itself.
 */
package com.dordevel.yizhe.home;

import com.dordevel.yizhe.push.PushMessageManager;
import com.dordevel.yizhe.util.http.model.MessageNewModel;

import java.util.Map;

class EditPatientMessageListener implements PushMessageManager.PushMessageListener {

	final EditPatientActivity activity;

	EditPatientMessageListener(EditPatientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(Map<String, MessageNewModel.JItem> jitems) {
		activity.refreshRedPoints();
	}

}
