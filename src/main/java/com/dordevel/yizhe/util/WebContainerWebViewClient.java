/*
 * Routes the container WebView's navigations: apk links go to the system, two QR-login result URLs
 * close the activity, and everything else goes through the activity's loadPage. Load errors show
 * as a short toast.
 */
package com.dordevel.yizhe.util;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dordevel.yizhe.widget.ToastUtil;

class WebContainerWebViewClient extends WebViewClient {
    final WebContainerActivity activity;

    WebContainerWebViewClient(WebContainerActivity wca) {
        super();
        this.activity = wca;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        Toast.makeText(activity.activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("", "shouldOverrideUrlLoading->" + url);
        // Any URL ending in .apk is sent out as an ACTION_VIEW intent instead of loading in the
        // page.
        if(url.endsWith(".apk")){
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }else if (url.matches("[a-zA-Z0-9:.\\/]+\\?yizhescan=1&type=qrloginsuccess")){
            ToastUtil.showLoginSuccessToast(activity);
            System.out.println("返回。。。 222 ");
            activity.finish();
        }else if (url.matches("[a-zA-Z0-9.:\\/]+\\?yizhescan=1&type=qrlogincancel")){
            System.out.println("返回。。。 333 ");
            activity.finish();
        }else{
            activity.loadPage(view, url);
        }

        // Returning true for every URL means the WebView never loads it itself; loadPage must do
        // that.
        return true;
    }
}
