/*
 * Base FragmentActivity that bundles shared UI helpers. These are a reused toast, error messages,
 * a foreground-only message notification and keyboard hiding on touch. It also keeps a loading
 * dialog visible for at least 500 ms. showLoading stamps lastShowTime, and dismissLoading or
 * tryDismissLoading then either dismisses at once or posts dismissRunnable on the handler for the
 * time still remaining. The user profile and user cache are saved to the instance-state bundle and
 * restored under the same keys.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dordevel.yizhe.easemob.chatui.utils.CommonUtils;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.util.UserKeyHelper;
import com.dordevel.yizhe.view.LoadingDialog;
import com.dordevel.yizhe.base.R;

import java.util.HashMap;

public class BaseActivity extends FragmentActivity {
	/**
	 * -1 and 0 equal Activity.RESULT_OK and RESULT_CANCELED. The aliases copy the value once at
	 * class load, because these fields are not final.
	 */
	public static int RESULT_OK_CODE = -1;
	public static int RESULT_CODE_OK = RESULT_OK_CODE, RESULT_SUCCESS = RESULT_OK_CODE, RESULT_CODE_SUCCESS = RESULT_OK_CODE;
	public static int RESULT_CANCELED_CODE = 0;
	public static int secondMode = 2;
	/**
	 * The static helper is replaced by every onCreate, so all instances share the one from the
	 * latest activity created.
	 */
	protected static UserKeyHelper utilHelper = null;
	protected static int unsetIndex = -1;
	protected static int unsetCode = unsetIndex;
	private Toast toast;
	protected NotificationManager notificationManager;
	protected boolean enabled = false;
	public LoadingDialog loadingDialog;
	/**
	 * Cleared in onDestroy, so a delayed dismissal or a late showLoading does not touch the dialog
	 * of a destroyed activity.
	 */
	private boolean active = true;
	/**
	 * Stays 0 when showLoading did not actually show the dialog, which lets the next dismissal
	 * happen immediately.
	 */
	protected long lastShowTime = 0;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha. The options also cache in
	 * memory and on disc.
	 */
	protected DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	protected Handler handler = new BaseActivityHandler(this);

	/**
	 * Acts only when the app is in the foreground. Text messages have 2-3 character bracket tokens
	 * replaced, so "ok[ab]" becomes "ok[表情]".
	 */
	protected void showNotification(EMMessage message) {
		Log.e("notiFication", message.toString());
		if (EasyUtils.isAppRunningForeground(this)) {
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
					.setWhen(System.currentTimeMillis()).setAutoCancel(true);
			mBuilder.setSmallIcon(R.drawable.icon);

			String ticker = CommonUtils.getMessageDigest(message, this);
			if (message.getType() == EMMessage.Type.TXT)
				ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
			String name = UserInfoCache.getInstance().getDisplayName(message.getFrom());
			if (TextUtils.isEmpty(name))
				name = "";
			mBuilder.setTicker(name + ": " + ticker);

			// 点击后跳转到MainActivity
			Intent intent = new Intent(this, MainActivity.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(this,
					11, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
			mBuilder.setContentIntent(pendingIntent);
			// Posting and then cancelling id 11 straight away shows the ticker while leaving no
			// lasting entry in the notification list.
			Notification notification = mBuilder.getNotification();
			notificationManager.notify(11, notification);
			notificationManager.cancel(11);
		}
	}
	public void onDataReceived(Object obj){}
	/**
	 * A non-empty message wins, then code 0 shows the network-unavailable string. Any other code
	 * is appended, so 500 gives "请求错误，错误码:500".
	 */
	public void showError(String errMsg, int errCode) {
		if(!TextUtils.isEmpty(errMsg)){
			showToast(0, errMsg+"");
		}else if (errCode == 0) {
			showToast(R.string.network_unavailable,null);
			
		}else{
			showToast(0, "请求错误，错误码:"+errCode);
		}
	}

	/**
	 * Passes true so the deferred call dismisses rather than rescheduling itself, then calls
	 * onEmptyHook for subclasses.
	 */
	Runnable dismissRunnable = new Runnable() {
		@Override
		public void run() {
			dismissLoading(true);
			onEmptyHook();
		}
	};
	protected void onEmptyHook(){}
	/**
	 * With empty false and under 500 ms since showing, dismissal is deferred for the remainder.
	 * Shown at t=1000 and called at 1200, it posts 300 ms and closes at 1500. Returns true only
	 * when it dismissed now.
	 */
	public boolean dismissLoading(boolean empty) {
		if (System.currentTimeMillis() - lastShowTime < 500 && !empty) {
			handler.postDelayed(dismissRunnable, (lastShowTime + 500)
					- System.currentTimeMillis());
		} else {
			handler.removeCallbacks(dismissRunnable);
			if (loadingDialog != null && loadingDialog.isShowing() && active) {
				loadingDialog.dismiss();
				return true;
			}
		}
		return false;
	}

	/**
	 * One Toast is reused, so rapid calls replace the text instead of queueing. titleid is used
	 * only when the string is empty; with neither set, the previous text is shown again.
	 */
	public void showToast(int titleid, String titleString) {
		if (toast == null)
			toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		if (titleid != 0 && TextUtils.isEmpty(titleString))
			toast.setText(titleid);
		if (!TextUtils.isEmpty(titleString))
			toast.setText(titleString);
		toast.show();
	}

	/**
	 * Cancels any pending deferred dismissal and stamps the time only when the dialog actually
	 * appears. If it is already showing, the stamp is reset to 0.
	 */
	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
		}
		handler.removeCallbacks(dismissRunnable);
		if (!loadingDialog.isShowing() && active) {
			lastShowTime = System.currentTimeMillis();
			loadingDialog.show();

		} else {
			lastShowTime = 0;
		}
	}

	public void back(View view) {
		finish();
	}

	/**
	 * Attempts to dismiss the loading dialog window
	 */
	public boolean tryDismissLoading() {
		// Same timing as dismissLoading(false), with no way to force an immediate close.
		if (System.currentTimeMillis() - lastShowTime < 500) {
			handler.postDelayed(dismissRunnable, (lastShowTime + 500)
					- System.currentTimeMillis());
		} else {
			handler.removeCallbacks(dismissRunnable);
			if (loadingDialog != null && loadingDialog.isShowing() && active) {
				loadingDialog.dismiss();
				return true;
			}
		}
		return false;
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// notificationManager must be set here before showNotification uses it. The dialog is
		// created early and can be cancelled by back or an outside touch.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		loadingDialog = LoadingDialog.show(this);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(true);
		utilHelper = new UserKeyHelper();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		active = false;
	}

	@Override
	protected void onPause() {
		super.onPause();

		com.g.a.f_2.a(this);
		com.tencent.stat.g.b(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			try {
				if (savedInstanceState.containsKey("user_context"))
					ProfileHolder.setInstance((UserProfile) savedInstanceState
							.getSerializable("user_context"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (savedInstanceState.containsKey("user_id_manager"))
					UserInfoCache
							.getInstance()
							.setUsers(
									(HashMap) savedInstanceState
											.getSerializable("user_id_manager"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().activityResumed();
		com.g.a.f_2.b(this);
		com.tencent.stat.g.a(this);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			outState.putSerializable("user_context", ProfileHolder.getInstance());
			outState.putSerializable("user_id_manager", UserInfoCache.getInstance()
					.getUsers());
		} catch (Exception e) {
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);

		}

		return false;
	}
}
