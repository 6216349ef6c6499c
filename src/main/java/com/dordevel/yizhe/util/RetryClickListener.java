/*
 * Click listener that reveals the activity's share panel.
 */
package com.dordevel.yizhe.util;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final WebContainerActivity activity;

    RetryClickListener(WebContainerActivity wca) {
        activity = wca;
    }

    @Override
    public void onClick(View arg0) {
        activity.shareLayout.setVisibility(View.VISIBLE);
        // Binding follows making the panel visible, on every click.
        activity.bindShareButtons();

    }
}
