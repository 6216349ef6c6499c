/*
 * Closes the activity's popup dialog, clearing its input first so the next opening starts empty.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class ClosePopupClickListener implements View.OnClickListener{
	final AddEatMedicineActivity activity;
	ClosePopupClickListener(AddEatMedicineActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.clearInput();
		activity.dialog.dismiss();
	}
}
