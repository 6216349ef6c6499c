/*
 * Click handler that closes the screen by calling finish on the InfoModifyRequstActivity passed to
 * its constructor.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final InfoModifyRequstActivity activity;

	CloseClickListener(InfoModifyRequstActivity infoModifyRequstActivity) {
		this.activity = infoModifyRequstActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
