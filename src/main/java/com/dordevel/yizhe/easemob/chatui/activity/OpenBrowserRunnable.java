/*
 * Runnable that opens a fixed web page in WebContainerActivity, started from the parent handler's
 * password activity with false as the last argument.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.util.WebContainerActivity;

class OpenBrowserRunnable implements Runnable {
    final SetPasswdResponseHandler parent;

    OpenBrowserRunnable(SetPasswdResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        WebContainerActivity.startWebActivity(parent.activity, "http://www.baidu.com", false);
    }
}
