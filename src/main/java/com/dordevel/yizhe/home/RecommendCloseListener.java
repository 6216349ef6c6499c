/*
 * Click handler that finishes the recommend-reading activity and so closes the screen.
 */
package com.dordevel.yizhe.home;

import android.view.View;

class RecommendCloseListener implements View.OnClickListener {

	final RecommendReadActivity activity;

	RecommendCloseListener(RecommendReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
