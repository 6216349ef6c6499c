/*
 * Click listener that, for any clicked view, calls openMainOrLogin(true) on its welcome activity.
 */
package com.dordevel.yizhe.launch;

import android.view.View;

class WelcomeClickListener implements View.OnClickListener {
	final WelcomeActivity activity;
	
	WelcomeClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openMainOrLogin(true);
	}
}
