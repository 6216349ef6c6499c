/*
 * Menu action that reloads the current page in the activity's WebView.
 */
package com.dordevel.yizhe.util;

import android.view.MenuItem;

class ReloadMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final WebContainerActivity activity;

    ReloadMenuClickListener(WebContainerActivity wca) {
        activity = wca;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.webView.reload();
        // Returns false, so default menu handling continues.
        return false;
    }
}
