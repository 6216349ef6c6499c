/*
 * Base screen that subclasses extend to get an optional title bar, a login broadcast hook and
 * saving of the shared user profile across state loss. onCreate hides the system title, reads the
 * "extra_has_Title" flag and registers a local receiver for the login action, which onDestroy
 * unregisters. When the flag is set, setContentView puts the layout under an inflated TitleView,
 * and the title setters then write to that view instead of the window title. onSaveInstanceState
 * and onRestoreInstanceState move the ProfileHolder instance and the UserInfoCache users through
 * the Bundle under "user_context" and "user_id_manager".
 */
package com.dordevel.yizhe.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.g.a.f_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.stat.StatService;
import com.dordevel.yizhe.home.view.HFFinishRelativeLayout;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.widget.TitleView;

import java.util.HashMap;

public class BaseActivity extends com.dordevel.yizhe.easemob.chatui.activity.BaseActivity implements HFFinishRelativeLayout.ScrollFinishListener, ImageOptions {

	public static int STATE_NONE = -1, STATE_IDLE = 0, STATE_ACTIVE = 2;
	protected boolean hasTitle = false;
	protected ImageLoader imageLoader2 = ImageLoader.getInstance();
	/**
	 * Shared image options: caches in memory and on disk, subsamples by a whole-number factor, and
	 * decodes to RGB_565, which takes 2 bytes per pixel instead of the 4 of ARGB_8888.
	 */
	protected DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
	private TitleView titleView;

	/**
	 * Inflates against root only for its layout params without attaching; the caller adds the
	 * view. Storing it in titleView switches setBarTitle and setTitle over to the bar.
	 */
	public View createTitleView(ViewGroup root) {
		titleView = (TitleView) LayoutInflater.from(getBaseContext()).inflate(R.layout.widget_title, root, false);
		return titleView;
	}

	/**
	 * Lets the swipe gesture close this screen; a subclass returns false to keep it open.
	 */
	@Override
	public boolean canScrollFinish() {
		return true;
	}

	/**
	 * Whether the screen's touches may be taken for the swipe that closes it; a web page keeps
	 * them (WebContainerActivity).
	 */
	public boolean needsInterception() {
		return true;
	}

	/**
	 * Falls back to the window title when no title bar was created, which happens whenever
	 * hasTitle was false when setContentView ran.
	 */
	public void setBarTitle(String title) {
		if (titleView != null) {
			titleView.setTitle(title);
		} else {
			super.setTitle(title);
		}
	}

	/**
	 * 该方法是一个空的方法，用来给用户重载使用 用户是否是账号登录成功之后重载
	 */
	@Override
	protected void onEmptyHook() {
	}

	@Override
	public void onScrollFinish() {
	}

	protected boolean finishScrollLeft;

	public void setFinishScrollLeft(boolean isFinishScrollLeft) {
		this.finishScrollLeft = isFinishScrollLeft;
	}

	/**
	 * The receiver is created only once, so repeated calls reuse the same instance; the filter
	 * matches only the login action that LocalReceiver checks for.
	 */
	public void registerLoginReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("****.util.LOGIN");
		if (loginReceiver == null) {
			loginReceiver = new LocalReceiver();
		}
		// 注册广播
		LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, myIntentFilter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before any content is set, which is why it comes here, ahead of the
		// subclass's own setContentView call.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		Intent intent = getIntent();
		// hasTitle must be known before setContentView runs, so subclasses need to call
		// super.onCreate first; a missing extra leaves it false.
		if (intent != null)
			hasTitle = intent.getBooleanExtra("extra_has_Title", false);
		registerLoginReceiver();// 注册登陆广播
		finishScrollLeft = true;
		Handler handler = new Handler();
		handler.postAtTime(new ScrollFinishTask(this), 1000);

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration made in onCreate so the local broadcast manager no longer
		// holds this activity once it is destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		f_2.a(this);
		// StatService pause and resume calls are made as a pair across onPause and onResume.
		StatService.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Each key is read in its own try, so a bad or wrongly typed profile does not stop the
		// user map from being restored, and the reverse; a missing key leaves the current value
		// untouched.
		if (savedInstanceState != null) {
			try {
				if (savedInstanceState.containsKey("user_context"))
					ProfileHolder.setInstance((UserProfile) savedInstanceState.getSerializable("user_context"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (savedInstanceState.containsKey("user_id_manager"))
					UserInfoCache.getInstance().setUsers((HashMap) savedInstanceState.getSerializable("user_id_manager"));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		f_2.b(this);
		StatService.onResume(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves only while the cache is not dirty and marks it first, so later calls skip the
		// write while the flag stays set; an exception leaves the Bundle partly filled or empty.
		if (!UserInfoCache.getInstance().isDirty()) {
			try {
				UserInfoCache.getInstance().markDirty();
				outState.putSerializable("user_context", ProfileHolder.getInstance());
				outState.putSerializable("user_id_manager", UserInfoCache.getInstance().getUsers());
			} catch (Exception e) {
			}
		}
	}

	public void save(View v) {
	}

	@Override
	public void setContentView(int layoutResID) {
		// With a title, the view tree becomes a vertical LinearLayout holding the title bar on top
		// and the inflated layout below it at match_parent size.
		if (hasTitle) {
			LinearLayout root = new LinearLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			root.setLayoutParams(params);
			root.setOrientation(LinearLayout.VERTICAL);
			createTitleView(root);
			root.addView(titleView);
			titleView.setOnLeftClickListener(new BackClickListener(this));
			root.addView(LayoutInflater.from(getBaseContext()).inflate(layoutResID, null), params);
			super.setContentView(root);
		} else {
			super.setContentView(layoutResID);
		}
	}

	/**
	 * Same fallback as setBarTitle, resolving the string resource before handing it to the title
	 * bar.
	 */
	@Override
	public void setTitle(int titleid) {
		if (titleView != null) {
			titleView.setTitle(getString(titleid));
		} else {
			super.setTitle(titleid);
		}
	}

	private BroadcastReceiver loginReceiver;

	/**
	 * Reacts only to the login action by calling onEmptyHook; the base version does nothing, so
	 * only overriding subclasses see an effect.
	 */
	public class LocalReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (TextUtils.equals(action, "****.util.LOGIN")) {
				onEmptyHook();
			}
		}
	}
}
