/*
 * Menu action that closes the web container activity outright, ignoring WebView history.
 */
package com.dordevel.yizhe.util;

import android.view.MenuItem;

class CloseMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final WebContainerActivity activity;

    CloseMenuClickListener(WebContainerActivity wca) {
        activity = wca;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        System.out.println("返回。。。 444 ");
        activity.finish();
        // Returns false, so default menu handling still runs after finish.
        return false;
    }
}
