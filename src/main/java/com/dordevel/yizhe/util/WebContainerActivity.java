/*
 * Hosts one WebView page with its own title bar, back, forward and reload icons, an optional share
 * entry and an options menu. onCreate takes the URL from the "url" extra or, failing that, from
 * UrlLinkHelper, loads it, opens an overlay activity and schedules timeoutTask ten seconds later.
 * ProgressChromeClient then drives the progress bar and title; on completion it refreshes the
 * navigation icons and signals uiHandler. The listener classes reach into the package-private
 * fields. Back presses walk the WebView history before the screen closes.
 */
package com.dordevel.yizhe.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordevel.yizhe.easemob.chatui.activity.DialogNoBackgroundActivity;
import com.dordevel.yizhe.easemob.chatui.activity.MainActivity;
import com.dordevel.yizhe.easemob.chatui.utils.CommonUtils;
import com.dordevel.yizhe.launch.SplashActivity;
import com.dordevel.yizhe.util.http.link.UrlLinkHelper;
import com.dordevel.yizhe.view.LoadingDialog;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebContainerActivity extends BaseActivity {

	private Intent intent;
	private String url = null;// 记录当前访问的url
	private String intentUrl = null;
	WebView webView = null;
	String pageTitle = null;
	boolean progressVisible = true;
	private boolean pendingLoad = false;
	private long lastClickTime = 0;
	/**
	 * Reference to this activity that ProgressChromeClient uses to set window progress.
	 */
	Activity activity = this;
	/**
	 * Gets the delayed timeoutTask and the empty message 0 sent when a page reaches 100 percent.
	 */
	Handler uiHandler = new WebContainerHandler(this);
	ProgressBar progressBar;// 进度条
	ImageView goBackButton;
	ImageView forwardButton;
	ImageView reloadButton;
	private TextView titleView10;
	private TextView shareView;
	private LoadingDialog titleBar;
	
	/**
	 * Posted from onCreate with a ten-second delay, and only when there is a URL to load.
	 */
	Runnable timeoutTask = new SendEmptyMessageRunnable(this);
	View shareLayout;
	
	/**
	 * 分享/微信/朋友圈点击事件
	 */
	final void bindShareButtons() {
		// Each share target gets its own listener; all three ids must exist in the current layout,
		// or findViewById returns null and the call throws.
		findViewById(R.id.share_friends).setOnClickListener(new ShareFriendClickListener(this));
		findViewById(R.id.share_weixin_friend).setOnClickListener(new ShareWechatClickListener(this));
		findViewById(R.id.share_weixin_friends).setOnClickListener(new ShareMomentsClickListener(this));
	}	

	 /**
	  * Read from the "xingeType" extra in onCreate. When it is true, backing out of the first page
	  * starts the splash screen if MainActivity is not running, then closes.
	  */
	 boolean xingeType;

	/**
	 *打开网页
	 * @param context
	 * @param url
	 * @param jsbridge
	 */
	public static void startWebActivity(Context context, String url,boolean jsbridge ) {
		// Always turns sharing off; startWebActivityWithShare is the variant that can turn it on.
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("enableJavaScript", jsbridge);
		intent.putExtra("enableShare", false);
		intent.setClass(context, WebContainerActivity.class);
		context.startActivity(intent);
	}
	
	public static void startWebActivityWithShare(Context context, String url,boolean jsbridge, boolean enableShare) {
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("enableJavaScript", jsbridge);
		intent.putExtra("enableShare", enableShare);
		intent.setClass(context, WebContainerActivity.class);
		context.startActivity(intent);
	}
	
    /**
     * Picks the enabled or disabled arrow drawable for each direction from the WebView's history;
     * ProgressChromeClient calls it once a page finishes loading.
     */
    final void updateNavigationIcons() {

		Drawable goBack, goForward;
		if(webView.canGoBack()) {
			goBack = getResources().getDrawable(R.drawable.web_icon_left_nor);
		} else {
			goBack = getResources().getDrawable(R.drawable.web_icon_left_dis);
		}
		goBackButton.setImageDrawable(goBack);
		if(webView.canGoForward()) {
			goForward = getResources().getDrawable(R.drawable.web_icon_right_nor);
		} else {
			goForward = getResources().getDrawable(R.drawable.web_icon_right_dis);
		}
		forwardButton.setImageDrawable(goForward);	
	
    }	
    
	/**
	 * Protected, so a subclass can change how the start URL is loaded.
	 */
	protected void loadPage(WebView webView, String page_url) {
		System.out.println("webview 加载的网页路径：："+page_url);
		webView.loadUrl(page_url);
	}
	
	@Override
	public boolean needsInterception() {
		System.out.println("   打开网页....    needInter   ");
		return false;
	}
	
	@SuppressWarnings("unused")
	public void setTitleText(String t, int progress) {
		DebugLog.debugThrowable("doctor","显示进度条：" + progressVisible + "  title:"+t , null);
		"加载中...".equals(t);
		titleView10.setText(t);
	}	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.out.println("返回..@@@@@@@@");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState2) {
		super.onCreate(savedInstanceState2);
		// 设置无标题

		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		// Window features must be requested before setContentView. The progress feature backs the
		// window progress set from ProgressChromeClient, and the layout's own title view replaces
		// the system title.
		setProgressBarVisibility(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_container);

		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		titleView10 = (TextView) findViewById(R.id.message_title);
		shareView = (TextView) findViewById(R.id.share);
		shareLayout = findViewById(R.id.share_layout);
		
		// The field is replaced by an empty Intent when there is none, but UrlLinkHelper still
		// receives the raw getIntent() result.
		intent = getIntent();
		if(intent != null) {
			xingeType = intent.getBooleanExtra("xingeType", false);
		}
		intentUrl = UrlLinkHelper.parseUrl(getIntent());
		
		if(intent == null) {
			intent = new Intent();
		}
		titleBar = LoadingDialog.showWithBackground(this, 0);
		
		// Sharing defaults to off; only an explicit true extra shows the share entry, and the
		// share panel itself always starts hidden.
		boolean enableShare = false;
		//如果intent为null，则不显示分享按钮
		try {
			Intent intent = getIntent();
			if(intent != null) {
				enableShare = intent.getBooleanExtra("enableShare", false);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		if (enableShare) {
			shareView.setVisibility(View.VISIBLE);
		} else {
			shareView.setVisibility(View.GONE);
		}
		shareLayout.setVisibility(View.GONE);
		
		findViewById(R.id.back).setOnClickListener(new BackButtonClickListener(this));
		
		shareView.setOnClickListener(new RetryClickListener(this));
		goBackButton = (ImageView) findViewById(R.id.web_ab_goback);
		forwardButton = (ImageView) findViewById(R.id.web_ab_forward);
		reloadButton = (ImageView) findViewById(R.id.web_ab_reload);
		goBackButton.setOnClickListener(new GoBackClickListener(this));
		goBackButton.setOnTouchListener(new BackButtonTouchListener(this));
		forwardButton.setOnClickListener(new ForwardClickListener(this));
		forwardButton.setOnTouchListener(new BackIconTouchListener(this));
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		reloadButton.setOnTouchListener(new ReloadTouchListener(this));
		webView = (WebView) findViewById(R.id.web_view);
		// The settings below enable a wide viewport, overlay scrollbars, file access and built-in
		// zoom, and turn saved passwords off.
		webView.removeAllViews();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setUseWideViewPort(true);
		// removeJavascriptInterface exists only from Honeycomb on, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		WebSettings settings = webView.getSettings();
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		settings.setSavePassword(false);
		// 获取intent对象
		Bundle bundle = getIntent().getExtras();
		// JavaScript is switched on whenever the intent carries any extras; the "enableJavaScript"
		// extra is not read here.
		if (bundle != null) {
			webView.getSettings().setJavaScriptEnabled(true); 
			url = bundle.getString("url");
		}
		// An explicit "url" extra takes precedence. The link parsed by UrlLinkHelper is only the
		// fallback, for example when the extra is missing or empty.
		if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(intentUrl)) {
			url = intentUrl;
		}
		Log.d("", "webUrl->" + url);
		// With no URL a placeholder view replaces the WebView, and no clients, overlay or timeout
		// are set up.
		if (TextUtils.isEmpty(url)) {
			findViewById(R.id.webview_layout_no_data_show).setVisibility(
					View.VISIBLE);
			webView.setVisibility(View.GONE);
		} else {
			// 加载页面
			loadPage(webView, url);
			// The overlay stays until the page is loaded or the timeout sends the stop broadcast.
			startActivity(new Intent(this, DialogNoBackgroundActivity.class));
			// 10 * 1000 ms gives the page ten seconds before timeoutTask runs.
			uiHandler.postDelayed(timeoutTask, 10 * 1000);
			setTitleText("加载中...", 0);			
			webView.setWebChromeClient(new ProgressChromeClient(this));
			webView.setWebViewClient(new WebContainerWebViewClient(this));
			// Without a network the load still goes ahead; the user only sees a toast.
			if (!CommonUtils.isNetWorkConnected(WebContainerActivity.this)) {
				showToast(R.string.network_isnot_available,null);
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.menu_web_container, menu);
	    // Listeners are bound by item position, so the order of items in menu_web_container must
	    // match reload, forward, back, close as wired here.
	    menu.getItem(0).setOnMenuItemClickListener(new ReloadMenuClickListener(this));
	    menu.getItem(1).setOnMenuItemClickListener(new ForwardMenuClickListener(this));
	    menu.getItem(2).setOnMenuItemClickListener(new BackMenuClickListener(this));
	    menu.getItem(3).setOnMenuItemClickListener(new CloseMenuClickListener(this));
	    return true;
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("   打开网页....    onDestroy   ");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("","onkeydown" + webView.canGoBack());
		// Back with history and no auto-repeat steps back inside the WebView. Back without history
		// closes the screen, first starting the splash screen when xingeType is set and
		// MainActivity is not running. Any other key, and a repeated back while history exists,
		// gets the default handling.
		if (webView.canGoBack()
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
				webView.goBack();
				return true;
		}else if(!webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			if(xingeType){
				if(!SystemUtils.isActivityRunning(this, MainActivity.class)){
					SplashActivity.start4(this);
				}
				finish();
				return true;
			}
		}else{
			System.out.println("返回。。。 666 ");
			return super.onKeyDown(keyCode, event);
		}
		// Reached only for back without history when xingeType is false: the activity finishes and
		// the key still goes to the superclass.
		finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("   打开网页....    onPause   ");
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("   打开网页....    onResume   ");
	}

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("   打开网页....    onStart   ");
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("   打开网页....    onStop   ");
	}
}
