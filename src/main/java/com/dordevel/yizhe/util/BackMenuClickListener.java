/*
 * Menu action that moves the activity's WebView one page back.
 */
package com.dordevel.yizhe.util;

import android.view.MenuItem;

class BackMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final WebContainerActivity activity;

    BackMenuClickListener(WebContainerActivity wca) {
        activity = wca;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
            // Returns true only when a page was popped; false leaves the item to default menu
            // handling.
            return true;
        }
        return false;
    }
}
