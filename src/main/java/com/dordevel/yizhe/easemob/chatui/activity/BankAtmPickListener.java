/*
 * Selection-dialog listener for BankATMActivity: a pick copies non-empty text into doctorNameView
 * and, if pos indexes a non-null entry of atmDataList, stores that entry's id in doctorId.
 * Cancelling does nothing.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.TextUtils;

import com.dordevel.yizhe.util.http.model.BankAtmModel;
import com.dordevel.yizhe.widget.MoreDialogFragmentOne;

class BankAtmPickListener implements MoreDialogFragmentOne.ItemActionListener {
	final BankATMActivity activity;

	BankAtmPickListener(BankATMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled() {

	}

	@Override
	public void onItemSelected(int pos, String text) {

		if (!TextUtils.isEmpty(text)) {
			activity.doctorNameView.setText(text);
		}
		// Guards against a negative pos, a list not yet loaded, or a pos past its end; in those
		// cases doctorId keeps its old value even though the name may already have changed.
		if (pos >= 0 && activity.atmDataList != null && activity.atmDataList.size() > pos) {
			if (activity.atmDataList.get(pos) != null) {
				activity.doctorId = ((BankAtmModel.AtmData) activity.atmDataList.get(pos)).id;
			}
		}
	}
}
