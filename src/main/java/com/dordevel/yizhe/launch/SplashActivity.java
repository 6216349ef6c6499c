/*
 * Runs the launch screen. onCreate fades the layout in, records the app version in the shared
 * profile, sends the start-up image request, reads the first-run marker and starts auto-login on a
 * background thread. Login outcomes arrive in onLoginResult or the token callback. They lead
 * either to the chat login task or to postDelayedStart, which holds the splash for a minimum time
 * from startTime. startNextActivity then opens the welcome guide on first run, else the main or
 * login screen.
 */
package com.dordevel.yizhe.launch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.dordevel.yizhe.easemob.chatui.ChatAccount;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.activity.LoginActivity;
import com.dordevel.yizhe.easemob.chatui.activity.MainActivity;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.login.auth.Token;
import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.StringUtils;
import com.dordevel.yizhe.util.http.api.PatientStartUp;
import com.dordevel.yizhe.base.R;

public class SplashActivity extends FragmentActivity {

	static String TAG = SplashActivity.class.getSimpleName();
	
	private long startTime;
	private LinearLayout rootLayout;
	private TextView versionText;
	private Handler handler = new Handler();
	
	boolean splashPending = true;
	boolean isFirstRun = true;
	boolean startedNext = false;
	boolean loginPending = false;
	
	/**
	 * Shared token callback for requestTokenLogin; it reports back by posting to uiHandler.
	 */
	Token.TokenCallback loginListener = new SplashLoginCallback(this);
	
	/**
	 * Built while the activity is constructed on the main thread, so its messages run there even
	 * when sent from login threads.
	 */
	Handler uiHandler = new SplashHandler(this);
	
	/***
	 * 规范跳转的操作
	 */
	void startNextActivity(int step){
		DebugLog.debugThrowable(TAG, "跳转。。。。"+step, null);
		// Only the first call navigates; any later call from another start path just finishes the
		// activity if it is not already finishing. step is used only in the log.
		if(startedNext){
			if(!isFinishing())
				finish();
			return;
		}
		startedNext = true;
		
		if(isFirstRun)
			WelcomeActivity.start(this);
		else{		
			if(ChatAccount.getInstance().isLoggedIn()){						
				Intent intent = new Intent(SplashActivity.this, MainActivity.class);
				intent.putExtra("update_id", 1);			
				startActivity(intent);
			}else{
				Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
				intent.putExtra("update_id", 1);			
				startActivity(intent);
			}									
		}
		finish();
	}
	
	final void postDelayedStart(int delay, int times){
		Log.i(TAG, "delayPost:"+delay+"  times:"+times);
		long endTimestamp = System.currentTimeMillis();
		long span = endTimestamp - startTime;
		Log.i(TAG, "delayPost span:"+span);
		// Keeps the splash up for at least delay ms since startTime: with delay 4000 and 1500 ms
		// elapsed, the start is posted 2500 ms later; past 4000 ms it happens at once. times is
		// only logged.
		if(span > delay){
			Log.i(TAG, "delayPost startNextActivity");
			startNextActivity(1);
		}else
			handler.postDelayed(new StartNextRunnable(this), delay-span);
	}
	
	/***
	 * 静态启动方法，不带切换动画
	 * @param context
	 */
	public static void start4(Context context) {
		// The cast below needs an Activity context, and it runs after the new activity has already
		// been requested.
		Intent intent = new Intent(context, SplashActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(0, 0);
	}
	
	// 未记录过启动标记则视为首次启动
	private void checkFirstRun(){
		SharedPreferences settings = this.getSharedPreferences("MicroChannel", Context.MODE_PRIVATE);

		// WelcomeActivity.openMainOrLogin writes this key in the same file; any non-empty value
		// means the guide was already shown.
		String startWelcomeActivity = settings.getString("yizhe_1.0.0", "");

		if ("".equals(startWelcomeActivity)) {
			isFirstRun = true;
		} else {
			isFirstRun = false;
		}
	}
	
	private void startAutoLogin(){
		// autoLogin, and so TokenManager.restoreSession, runs on this new thread rather than the
		// main thread.
		new Thread(new AutoLoginTask(this)).start();
	}
	
	private void disableSplash(){
		splashPending = false;
	}
	
    final void onSplashPicDone(){
    		Log.i(TAG, "splashPic startNextActivity");
    		startNextActivity(0);
    }

	private void loadStartImage() {
		PatientStartUp startUp = new PatientStartUp();
		startUp.setLoadListener(new PicLoadCallback(this));
		startUp.addStartUpParams(this);

	}
	
    final void startChatLogin(){
		new Thread(new LaunchTask(this)).start();
    }
	
	final void autoLogin(){
		Log.i(TAG, "autoLogin");
		TokenManager.restoreSession(this, new AutoLoginListener(this));
	}
	
	final void requestTokenLogin(){
		// Called by SplashHandler on message 1, so the refresh starts on the main thread; a
		// profile without an auth token makes this throw.
		UserProfile profile = ProfileHolder.getInstance();
		Token token = profile.getAuthToken();
		token.refresh(loginListener, false);
	}
	
	public static void logout(final Context ctx) {

		DemoApplication.getInstance().logout(new ChatLoginCallback(ctx));
	}
	
	/**
	 * With hxInLogin false, any active chat session is logged out and the splash waits 4000 ms.
	 * Otherwise a missing stored password is filled from hxInPasswd. The chat login task runs only
	 * when the chat user id equals 'p' plus the auth user id (p123 for user 123); a mismatch, or
	 * no chat session, leads to the same 4000 ms wait.
	 */
	public void onLoginResult(boolean hxInLogin, String hxInUid, String hxInPasswd) {
		if (!hxInLogin) {
			if(ChatAccount.getInstance().isLoggedIn()){
				DebugLog.debugThrowable("doctor", " 欢迎页显示的环信哈哈哈："+hxInLogin, null);
				logout(this);	
			}
			postDelayedStart(4000, 4);
		} else { 
			if(!StringUtils.isEmpty(hxInPasswd) && StringUtils.isEmpty(DemoApplication.getInstance().getPassword()))
				DemoApplication.getInstance().setPassword(hxInPasswd);
			
			if(ChatAccount.getInstance().isLoggedIn()){
				String hxUid = ChatAccount.getInstance().getHxUserId();
				String myUid = "p" + ProfileHolder.getInstance().getAuthToken().getUserId();
				DebugLog.debugThrowable("doctor", " 欢迎页显示的环信ID："+hxUid+"   uid:"+myUid, null);
				if(TextUtils.equals(hxUid, myUid) )
					startChatLogin();
				else{
					logout(this);			
					postDelayedStart(4000, 3);
				}
			} else
				postDelayedStart(4000, 3);

		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// If the layout cannot be inflated, onCreate returns before any login or navigation step
		// is scheduled.
		try {
			setContentView(R.layout.activity_splash);
		} catch (Exception e) {
			return;
		}
		
		rootLayout = (LinearLayout) findViewById(R.id.splash_root);
		versionText = (TextView) findViewById(R.id.tv_version);
		
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f); 
		aa.setDuration(2000); 

		rootLayout.startAnimation(aa); 
		
		UserInfo userInfo = ProfileHolder.getInstance().getUserInfo();
		if(userInfo==null){
			userInfo = new UserInfo();
		}
		userInfo.setApk_version(CommonUtils2.getAppVersionName(this));
		ProfileHolder.getInstance().setUserInfo(userInfo);
		
		disableSplash();
		startTime = System.currentTimeMillis();
		new LaunchHelper(this);
		loginPending = false;
		
		loadStartImage();
		checkFirstRun();
		EMChat.getInstance().setDebugMode(false);
		
		// Auto-login starts only after checkFirstRun, so the login path sees isFirstRun already
		// set.
		startAutoLogin();
		
		UserInfo ui = ProfileHolder.getInstance().getUserInfo();
		if(ui==null){
			ui = new UserInfo();
		}
		ui.setApk_version(CommonUtils2.getAppVersionName(this));
		ProfileHolder.getInstance().setUserInfo(ui);
		
	}


	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			ImageView image = (ImageView) findViewById(R.id.start_page_view);
			if (image != null) {
				if (Build.VERSION.SDK_INT >= 14) {
					image.setBackgroundDrawable(null);
				}
				image.setBackgroundResource(0);
			}

			System.gc();
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Back returns true without calling super, so it cannot close the splash; other keys get
		// default handling.
		boolean ret = true;
		switch (paramInt) {
		case KeyEvent.KEYCODE_BACK:
			break;
		default:
			ret = super.onKeyDown(paramInt, paramKeyEvent);
		}
		return ret;
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
