/*
 * Menu action that moves the activity's WebView one page forward.
 */
package com.dordevel.yizhe.util;

import android.view.MenuItem;

class ForwardMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final WebContainerActivity activity;

    ForwardMenuClickListener(WebContainerActivity wca) {
        activity = wca;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (activity.webView.canGoForward()) {
            activity.webView.goForward();
            // True only when forward history existed; otherwise false and the WebView is left
            // untouched.
            return true;
        }
        return false;
    }
}
