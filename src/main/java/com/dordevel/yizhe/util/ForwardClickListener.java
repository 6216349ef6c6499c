/*
 * Moves the activity's web view one page forward when a click arrives, and does nothing if there
 * is no forward history.
 */
package com.dordevel.yizhe.util;

import android.view.View;

class ForwardClickListener implements View.OnClickListener{
	final WebContainerActivity activity;

	ForwardClickListener(WebContainerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}
}
