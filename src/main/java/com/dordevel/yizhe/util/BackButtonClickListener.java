/*
 * Handles the back button of the web container: it steps back through the WebView's history and,
 * once none is left, closes the activity.
 */
package com.dordevel.yizhe.util;

import android.view.View;

import com.dordevel.yizhe.easemob.chatui.activity.MainActivity;
import com.dordevel.yizhe.launch.SplashActivity;

class BackButtonClickListener implements View.OnClickListener {
    final WebContainerActivity activity;

    BackButtonClickListener(WebContainerActivity wca) {
        activity = wca;
    }

    @Override
    public void onClick(View arg0) {
        System.out.println("返回。。。 111 ");
        if (activity.webView.canGoBack()){
            activity.webView.goBack();
        }else{
            // With xingeType set and MainActivity not running as the base activity of any task,
            // SplashActivity.start4 runs before the activity finishes.
            if (activity.xingeType) {
                if (!SystemUtils.isActivityRunning(activity, MainActivity.class)) {
                    SplashActivity.start4(activity);
                }
                activity.finish();
            } else {
                activity.finish();
            }

        }
    }
}
