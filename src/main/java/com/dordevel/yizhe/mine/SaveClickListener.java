/*
 * Click handler that copies the current text of the activity's contentEdit into its uid field,
 * then calls uploadImages on that same activity.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final InfoModifyRequstActivity activity;

	SaveClickListener(InfoModifyRequstActivity infoModifyRequstActivity) {
		this.activity = infoModifyRequstActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.uid = activity.contentEdit.getText().toString();
		activity.uploadImages();
	}
}
