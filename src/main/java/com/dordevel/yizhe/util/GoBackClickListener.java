/*
 * Click listener that steps the WebView back one page when it has history.
 */
package com.dordevel.yizhe.util;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {
    final WebContainerActivity activity;

    GoBackClickListener(WebContainerActivity wca) {
        activity = wca;
    }

    @Override
    public void onClick(View v) {
        // With no history it does nothing and the activity stays open.
        if(activity.webView.canGoBack()){
            activity.webView.goBack();
        }
    }
}
