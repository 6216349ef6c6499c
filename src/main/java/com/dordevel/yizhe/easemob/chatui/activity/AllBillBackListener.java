/*
 * Click listener whose only effect is to finish AllBillActivity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class AllBillBackListener implements View.OnClickListener {
	final AllBillActivity activity;

	AllBillBackListener(AllBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
