/*
 * Copies page-load progress from the WebView into WebContainerActivity's window progress, progress
 * bar and title text, and keeps the page title to show once loading ends.
 */
package com.dordevel.yizhe.util;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProgressChromeClient extends WebChromeClient {

	final WebContainerActivity activity;
	
	ProgressChromeClient(WebContainerActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Window progress runs from 0 to 10000, so 45 percent becomes 4500.
		activity.activity.setProgress(progress * 100);
		activity.progressBar.setVisibility(ProgressBar.VISIBLE);
		activity.progressBar.setProgress(progress);
		activity.setTitleText("加载中...", progress * 100);
		DebugLog.infoThrowable("doctor","加载进度。。。。"+progress+"  "+ activity.progressBar.getVisibility() +"  进度条进度:"+activity.progressBar.getProgress(), null);
		

		// 一般百分比为100时为加载完成
		if (progress == 100) {
			// At 100 the title saved by onReceivedTitle replaces the loading text, the bar is
			// hidden and reset, and the back and forward icons are refreshed.
			activity.setTitleText(activity.pageTitle, progress);
			activity.progressBar.setVisibility(View.GONE);
			activity.progressBar.setProgress(0);
			activity.updateNavigationIcons();			
			activity.uiHandler.sendEmptyMessage(0);
			
		}
		super.onProgressChanged(view, progress);
	}	
	
    @Override
    public void onReceivedTitle(WebView view, String sTitle) {
        super.onReceivedTitle(view, sTitle);
        if (sTitle != null && sTitle.length() > 0) {
        	// Titles longer than 7 characters are cut to 7 plus "...", so a 10-character title
        	// keeps its first 7. Null or empty titles leave pageTitle unchanged.
        	int textLen = sTitle.length() > 7 ? 7 : sTitle.length();
        	if(sTitle.length() > 7) {
        		sTitle = sTitle.substring(0, textLen) + "...";
        	}

        	activity.pageTitle = sTitle;
        }
    }	
	
}
