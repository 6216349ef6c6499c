/*
 * Click listener for the reload icon; it reloads the current page in the activity's WebView.
 */
package com.dordevel.yizhe.util;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final WebContainerActivity activity;
	
	ReloadClickListener(WebContainerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();	
	}
}
