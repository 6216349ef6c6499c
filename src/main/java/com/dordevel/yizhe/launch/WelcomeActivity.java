/*
 * Shows the first-run guide: a full-screen ViewPager of prebuilt pages with one dot per guide
 * image marking the current page. Each image but the last gets an image page; the last slot gets a
 * page whose button uses WelcomeClickListener. openMainOrLogin opens the main or login screen and
 * stores the marker SplashActivity checks, so the guide appears until that marker exists.
 * dispatchTouchEvent runs every touch through a gesture detector before normal dispatch.
 */
package com.dordevel.yizhe.launch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dordevel.yizhe.easemob.chatui.ChatAccount;
import com.dordevel.yizhe.easemob.chatui.activity.LoginActivity;
import com.dordevel.yizhe.easemob.chatui.activity.MainActivity;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private final static String TAG = WelcomeActivity.class.getSimpleName();
	private ViewPager guidePager;
	private ViewPagerAdapter pagerAdapter;
	private GestureDetector gestureDetector;
	/**
	 * Minimum horizontal fling distance, a fifth of the screen width, e.g. 216 px on a 1080 px
	 * wide screen.
	 */
	private int swipeThreshold;
	/**
	 * Index of the page whose dot is enabled; selectDot keeps it in step with the pager.
	 */
	private int currentPage;
	private ImageView dotView;
	private ImageView[] dotViews;
	private ViewGroup dotContainer;
	private static final int[] guideImages = { R.drawable.ydy1, R.drawable.ydy2, R.drawable.ydy3 };

	/**
	 * Refers to the same array, not a copy; page count, dot count and last-page checks all use its
	 * length.
	 */
	private static int[] guideImageIds = guideImages;

	public void initViews() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// When the detector reports it handled the event, the event is rewritten to ACTION_CANCEL
		// before dispatch, so the pager and child views receive a cancel instead.
		if (gestureDetector.onTouchEvent(event)) {
			event.setAction(MotionEvent.ACTION_CANCEL);
		}

		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before content is set, which happens later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		swipeThreshold = dm.widthPixels / 5;
		gestureDetector = new GestureDetector(this, new SwipeGestureListener());

		ArrayList<View> pageViews = new ArrayList<View>();
		ViewGroup main = null;

		LayoutInflater inflater = getLayoutInflater();

		try {
			main = (ViewGroup) inflater.inflate(R.layout.layout_welcome, null);
		} catch (Exception e) {
			return;
		}

		for (int i = 0; i < guideImageIds.length; i++) {
			if (i != guideImageIds.length - 1) {
				View view = null;
				// A guide page that fails to inflate or runs out of memory is skipped, so the
				// pager can hold fewer pages than there are dots.
				try {
					view = inflater.inflate(R.layout.layout_welcome_page_front, null);
					ImageView image = (ImageView) view.findViewById(R.id.welcome_page);

					image.setImageResource(guideImageIds[i]);
					pageViews.add(view);
				} catch (Exception e) {
				} catch (OutOfMemoryError e) {

				}
			} else {
				// This page shows no guide image; with three images the pager gets two image pages
				// plus this one.
				View view = inflater.inflate(R.layout.layout_welcome_page, null);
				View btn = view.findViewById(R.id.visite_make_pics);
				btn.setOnClickListener(new WelcomeClickListener(this));
				pageViews.add(view);
			}
		}

		dotContainer = (ViewGroup) main.findViewById(R.id.viewGroup);
		guidePager = (ViewPager) main.findViewById(R.id.guidePages);
		pagerAdapter = new ViewPagerAdapter(pageViews);
		guidePager.setAdapter(pagerAdapter);
		guidePager.setOnPageChangeListener(this);

		initDots();
		setContentView(main);
		
		UserInfo ui = ProfileHolder.getInstance().getUserInfo();
		if(ui==null){
			ui = new UserInfo();
		}
		ui.setApk_version(CommonUtils2.getAppVersionName(this));
		ProfileHolder.getInstance().setUserInfo(ui);
	}

	private void initDots() {

		// Creates one disabled dot per guide image, tagged with its index; afterwards dot 0 is
		// enabled as the starting page.
		dotViews = new ImageView[guideImageIds.length];

		for (int i = 0; i < guideImageIds.length; i++) {
			dotView = new ImageView((Context) this);
			dotView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			dotView.setMaxHeight(20);
			dotView.setMaxWidth(40);
			dotView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			dotView.setAdjustViewBounds(true);
			dotView.setPadding(10, 0, 10, 0);

			dotView.setImageResource(R.drawable.dot);

			dotViews[i] = dotView;
			dotViews[i].setEnabled(false);
			dotViews[i].setTag(Integer.valueOf(i));
			dotContainer.addView(dotViews[i]);
		}

		currentPage = 0;
		dotViews[currentPage].setEnabled(true);
	}

	private void selectDot(int position) {
		// Out-of-range positions and the current page are ignored. Example: moving from page 0 to
		// 2 enables dot 2, disables dot 0 and sets currentPage to 2.
		if (position < 0 || position > guideImageIds.length - 1 || currentPage == position) {
			return;
		}

		dotViews[position].setEnabled(true);
		dotViews[currentPage].setEnabled(false);
		currentPage = position;
	}

	/**
	 * Serves a fixed list of prebuilt views; each view is its own page key, so isViewFromObject
	 * compares by identity.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private List<View> pages;

		public ViewPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		/**
		 * Uses the View-based callbacks: views are added to and removed from the pager on request
		 * and are never rebuilt.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			int count = 0;
			if (pages != null) {
				count = pages.size();
			}
			return count;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		selectDot(position);
	}

	private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent start, MotionEvent end, float arg2, float arg3) {
			// Flings are examined only on the last page and only when more horizontal than
			// vertical; every path returns false, so a fling is never consumed.
			if (currentPage != guideImageIds.length - 1) {
				return false;
			}

			if (Math.abs(start.getX() - end.getX()) <= Math.abs(start.getY() - end.getY())) {
				return false;
			}

			if (start.getX() - end.getX() <= -swipeThreshold || start.getX() - end.getX() >= swipeThreshold) {
				if (start.getX() - end.getX() >= swipeThreshold) {
				}
			}

			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			return currentPage == guideImageIds.length - 1 ? true : false;
		}
	}

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, WelcomeActivity.class);

		try {
			// Launch errors are swallowed; SplashActivity finishes itself right after calling this
			// either way.
			context.startActivity(intent);
		} catch (Exception e) {

		}
	}

	void openMainOrLogin(boolean needLogin) {
		// The target depends only on ChatAccount.canAutoLogin; both screens get update_id 1, as
		// they do from the splash.
		if(ChatAccount.getInstance().canAutoLogin()){
			Intent intent = new Intent(WelcomeActivity.this,
					MainActivity.class);
			intent.putExtra("update_id", 1);			
			startActivity(intent);
		}else{
			Intent intent = new Intent(WelcomeActivity.this,
					LoginActivity.class);
			intent.putExtra("update_id", 1);			
			startActivity(intent);
		}
		finish();
		// Uses the same file and key that SplashActivity.checkFirstRun reads; commit writes
		// synchronously.
		SharedPreferences settings = this.getSharedPreferences("MicroChannel", Context.MODE_PRIVATE);

		// 记录已启动过，下次不再显示引导页
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("yizhe_1.0.0", "notFristStart");
		editor.commit();
	}
}
