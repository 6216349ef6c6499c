/*
 * Click listener that shows a toast and opens ShareMessageActivity with fixed share text, a fixed
 * link and an empty final argument.
 */
package com.dordevel.yizhe.util;

import android.view.View;

import com.dordevel.yizhe.easemob.chatui.activity.ShareMessageActivity;
import com.dordevel.yizhe.widget.ToastUtil;

class ShareFriendClickListener implements View.OnClickListener {
    final WebContainerActivity activity;

    ShareFriendClickListener(WebContainerActivity wca) {
        activity = wca;
    }

    @Override
    public void onClick(View arg0) {
        ToastUtil.showDefaultToast(activity, "分享给朋友");
        ShareMessageActivity.startShare(activity, "test", "你好", "www.baidu.com", "");
    }
}
