/*
 * Full-screen activity that hosts module fragments in R.id.container and opens on the picture
 * module. switchToModule either reuses a fragment found by tag, builds a GalleryModule, or hands
 * control to DirPickerActivity or a nav-bar animation. Orientation angles from a sensor listener,
 * active between onResume and onPause, go to currentModule, as do activity results. Results for
 * request code 1003 add file ids to htcFileIds and look them up among MediaStore videos. Back
 * closes a visible footer panel, reloads the module's data, or, with no module, cancels and
 * finishes.
 */
package com.dordevel.yizhe.photo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.List;

public class MultiPhotoActivity extends BaseActivity {

	/**
	 * The fragment last placed by switchToModule; it gets raw orientation angles, forwarded
	 * activity results and the back-press reload.
	 */
	AbsModule currentModule = null;
	private FinishReceiver finishReceiver;


	private LayoutInflater inflater;

	GalleryAdapter galleryAdapter;
	GridView firstGrid;
	GridView secondGrid;
	private boolean navAnimating;
	/**
	 * Device angle rounded by OrientationListener to the nearest multiple of 90, in 0..270.
	 */
	private int orientation = 0;
	View firstNavBar;
	View secondNavBar;
	View footerView;
	GestureDetector gestureDetector;
	private View.OnClickListener clickListener;
	private AnimationSet showAnimation;
	private AnimationSet hideAnimation;
	/**
	 * End offsets of the hide animation's translation; read only when hideAnimation is first
	 * built.
	 */
	private int deltaX, deltaY;
	private OrientationListener orientationListener;
	boolean galleryVisible;
	private boolean longRight;
	protected FragmentManager fragmentManager;
	private int launchMode;
	private int zeroCounter;
	private int oneCounter;
	private int requestCodeHtc;
	private boolean enabledFlag;
	private String currentTag;
	public int orientationValue;
	private int fromType;
	private boolean flagX;
	private Handler handler = new Handler();

	public MultiPhotoActivity() {
		this.htcPackage = "com.htc.gc.companion";
		this.htcAction = "com.htc.gc.companion.intent.action.REQUEST_GC_PICKER";
		// Built in the constructor, before onCreate, so it uses the GestureDetector constructor
		// that takes no Context.
		this.gestureDetector = new GestureDetector(new ScrollGestureListener());
		this.clickListener = new MultiPhotoModeGuideClickListener(this);
		this.currentTag = null;
		this.orientationValue = 0;
		this.fromType = 0;
		this.showAnimation = null;
		this.hideAnimation = null;
		this.deltaX = 0;
		this.deltaY = 0;
		this.galleryVisible = false;
		this.longRight = false;
		this.flagX = false;
		this.zeroCounter = 0;
		this.oneCounter = 1;
		this.enabledFlag = true;
		// Request code whose results onActivityResult reads as a downloaded-file id list.
		this.requestCodeHtc = 1003;
		this.htcFileIds = new ArrayList<String>();
	}

	/**
	 * Ids delivered under GC_DOWNLOADED_FILE_ID_LIST are appended on each result and never
	 * removed, so repeats stay in the list.
	 */
	private ArrayList<String> htcFileIds;
	private final String htcPackage;
	private final String htcAction;

	/**
	 * Column order matters: queryPathById reads index 6, which is _data, the file path.
	 */
	private static final String[] PROJECTION = new String[]{"_id", "title",
			"mime_type", "datetaken", "date_added", "date_modified",
			"_data", "bucket_id", "duration", "resolution"};

	/**
	 * Looks up one external video row by _ID and returns its _data path. It returns null when the
	 * cursor is null or has no row, and it closes the cursor in both cases.
	 */
	private String queryPathById(String uriId) {
		String selectionId = uriId;

		String path = null;
		Uri uriVideos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		String selection = MediaStore.Video.Media._ID + "=?";
		ContentResolver cr = getContentResolver();
		Cursor cursorVideos = cr.query(uriVideos, PROJECTION,
				selection, new String[]{selectionId}, "date_modified DESC");
		if (cursorVideos != null && cursorVideos.moveToFirst()) {
			path = cursorVideos.getString(6);
		}
		if (cursorVideos != null) {
			cursorVideos.close();
		}
		return path;
	}


	/**
	 * Finishes this activity with the slide-out-bottom transition when a broadcast with the
	 * matching finish action arrives; other actions are ignored.
	 */
	private class FinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("****.util.FINISH_EDIT".equals(intent.getAction())) {
				finish();
				overridePendingTransition(R.anim.slide_stand,
						R.anim.slide_out_bottom);
			}
		}
	}

	/**
	 * Created disabled; onResume enables it only when the device can detect orientation, and
	 * onPause disables it.
	 */
	private class OrientationListener extends OrientationEventListener {

		public OrientationListener(Context context) {
			super(context, 3);
			disable();
		}

		@Override
		public void onOrientationChanged(int orientation) {
			// The module gets the raw angle, including ORIENTATION_UNKNOWN (-1), before any
			// rounding.
			if (currentModule != null) {
				currentModule.setMode(orientation);
			}
			// Rounds to the nearest quarter turn: 100 gives 145/90=1, so 90; 350 gives 395/90=4,
			// so 360, then %360 gives 0; -1 gives 44/90=0, so 0.
			int newOrientation = ((orientation + 45) / 90 * 90) % 360;
			MultiPhotoActivity.this.orientation = newOrientation;
		}
	}


	/**
	 * Adapter over PhotoItem entries; getItemId is always 0 and getView returns the convertView it
	 * was given, building no views of its own.
	 */
	class GalleryAdapter extends BaseAdapter {
		private List<PhotoItem> items;

		public PhotoItem itemAt(int index) {
			return items.get(index);
		}

		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return itemAt(i);
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			return view;
		}
	}

	public class PhotoItem {

	}

	/**
	 * Starts the activity with mode 0; the caller's launchMode becomes the request code, not the
	 * launch_mode extra.
	 */
	public static void start(Context context, int fromType, int launchMode) {
		Log.d("CameraActivity", "startActivity");
		startWithMode(context,  fromType, 0, launchMode);
	}

	/**
	 * The context is cast to Activity, so a non-Activity context fails with ClassCastException.
	 * launchMode is the request code for startActivityForResult, while mode goes into the
	 * launch_mode extra that onCreate reads.
	 */
	public static void startWithMode(Context context, int fromType, int mode,
                                     int launchMode) {
		Intent intent = new Intent(context,
				MultiPhotoActivity.class);
		intent.putExtra("launch_mode", mode);
		intent.putExtra("type", fromType);
		((Activity) context).startActivityForResult(intent,
				launchMode);
	}

	/**
	 * Called at the end of onCreate to put the gallery module in the container.
	 */
	private void showPicturePage() {
		switchToModule("picture", true);
	}

	/**
	 * Hides the gallery if it is shown, then plays the hide animation on firstGrid while
	 * firstNavBar is visible, otherwise on secondNavBar; flag is handed to PanelAnimationListener.
	 */
	private void closeLaunchAnimation(boolean flag) {
		Log.d("CameraActivity", "closeLaunch:" + flag);
		if (galleryVisible) {
			galleryVisible = false;
			galleryAdapter.notifyDataSetChanged();
		}
		navAnimating = false;

		final View view;
		if (firstNavBar.getVisibility() == View.VISIBLE)
			view = firstGrid;
		else
			view = secondNavBar;
		// The set is built once and reused, so deltaX and deltaY are read only on the first call;
		// later calls only swap its listener.
		if (hideAnimation == null) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					0.0f, deltaX, 0.0f, deltaY);
			// Shrinks from full size to zero around the view's bottom-right corner (pivot 1f,1f
			// relative to self) while fading from opaque to clear and translating, over 500 ms
			// with an accelerating curve.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
					Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
					1f);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
			hideAnimation = new AnimationSet(true);
			hideAnimation.addAnimation(alphaAnimation);
			hideAnimation.addAnimation(scaleAnimation);
			hideAnimation.addAnimation(translateAnimation);

			hideAnimation.setDuration(500L);
			hideAnimation.setInterpolator(AnimationUtils.loadInterpolator(
					this, android.R.anim.accelerate_interpolator));
		}
		hideAnimation.setAnimationListener(new PanelAnimationListener(this, flag));
		// Clearing first stops any animation still running on the view, so the shared set restarts
		// from its beginning.
		view.clearAnimation();
		view.startAnimation(hideAnimation);
	}

	/**
	 * Slides firstNavBar out at the top and secondNavBar in from the bottom, then gives
	 * secondNavBar a touch listener; reached from switchToModule for cloud_camera.
	 */
	private void startCloudCameraAnimation() {

		Animation hideNavAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_top);
		hideNavAnimation
				.setAnimationListener(new GuideHideAnimationListener(this));
		firstNavBar.startAnimation(hideNavAnimation);

		Animation showNavAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_bottom);
		showNavAnimation
				.setAnimationListener(new ControlsShowAnimationListener(this));
		this.secondNavBar.startAnimation(showNavAnimation);

		secondNavBar.setOnTouchListener(new MultiPhotoTouchListener(this));
		navAnimating = false;
	}

	private boolean canSwitchModule() {
		return true;
	}

	private void onShootModeChanged(boolean shootMode) {
	}

	/**
	 * Returns at once when name equals currentTag, so repeating a switch does nothing. A fragment
	 * already registered under the tag is reused. Without one, picture builds a new GalleryModule
	 * with orientationValue. video_join starts DirPickerActivity, sets result 0 and finishes.
	 * cloud_camera runs the nav-bar animation and returns with currentTag unchanged, as does a
	 * name outside picture, local_video, long, short and video_join.
	 */
	private void switchToModule(String name, boolean flag) {
		if (!canSwitchModule()) {
			return;
		}
		if (name.equals(currentTag))
			return;
		Log.d("CameraActivity", "switchToModule");
		AbsModule module = (AbsModule) fragmentManager.findFragmentByTag(name);
		boolean isLongPhoto = name.equals("long");
		boolean isShortPhoto = name.equals("short");
		if (module == null) {
			if ((!isShortPhoto) && (!isLongPhoto)) {
				if (name.equals("picture")) {
					module = new GalleryModule("", "", 1, orientationValue);
					onShootModeChanged(false);
				} else if (!name.equals("local_video")) {
					if (name.equals("video_join")) {
						DirPickerActivity.start(this, "", "", 5, orientationValue, 300000);
						setResult(0);
						finish();
						overridePendingTransition(R.anim.slide_stand,
								R.anim.slide_out_bottom);
						return;
					}
					if (name.equals("cloud_camera")) {
						startCloudCameraAnimation();
					}
					return;
				}
			}
		}
		Log.d("CameraActivity", "switchToModule");
		currentModule = module;
		currentTag = name;
		// commitAllowingStateLoss lets the replace go through even after onSaveInstanceState,
		// where commit would throw; the tag set here is what findFragmentByTag matches next time.
		fragmentManager.beginTransaction().replace(R.id.container, module, name).commitAllowingStateLoss();
		return;
	}

	/**
	 * Only alert false acts: it cancels the result and finishes with the slide-out-bottom
	 * transition; alert true leaves the activity open.
	 */
	public void quit(boolean alert,  boolean isGuide) {
		Log.d("CameraActivity", "quit:" + alert);

		if (!alert) {
			setResult(RESULT_CANCELED);
			finish();
			overridePendingTransition(R.anim.slide_stand,
					R.anim.slide_out_bottom);
		}

	}

	public void setPanelShown(boolean show) {
	}

	/**
	 * true when nothing is picked or the panel has closed, false while photos are picked.
	 */
	void onSwitchDone(boolean enabled) {
		this.enabledFlag = enabled;
	}
	
	/**
	 * A qualifying scroll plays the reverse of startCloudCameraAnimation: firstNavBar slides in at
	 * the top and secondNavBar slides out at the bottom.
	 */
	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		final MultiPhotoActivity activity = MultiPhotoActivity.this;

		private ScrollGestureListener() {
		}

		public boolean onScroll(MotionEvent e1,
				MotionEvent e2, float distanceX, float distanceY) {
			// only an upward swipe that is mostly vertical switches the panels
			if ((distanceY >= 0.0F) || (Math.abs(distanceY) <= Math.abs(distanceX)))
				return false;
			Animation showNavAnimation = AnimationUtils.loadAnimation(
					MultiPhotoActivity.this, R.anim.slide_in_top);
			showNavAnimation
					.setAnimationListener(new PanelShowAnimationListener(this));
			firstNavBar.startAnimation(showNavAnimation);

			Animation hideNavAnimation = AnimationUtils.loadAnimation(
					MultiPhotoActivity.this, R.anim.slide_out_bottom);
			hideNavAnimation
					.setAnimationListener(new PanelHideAnimationListener(this));
			secondNavBar.startAnimation(hideNavAnimation);
			// Returning true consumes the scroll; the false branch above leaves it to other
			// handlers.
			return true;
		}
	}

	/**
	 * Goes through finishActivity(false) to quit(false, false), so the activity cancels and
	 * finishes.
	 */
	public void quitFromModule() {
		finishActivity(false);
	}

	public void finishActivity( boolean retry ) {
		quit(retry,  false);
	}

	@Override
	protected void onActivityResult(int requestCode,
									int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);

		// Each id in the returned list is appended to htcFileIds, then the ids are looked up one
		// by one with queryPathById.
		if ( requestCode == requestCodeHtc )
		{
			Log.e("CameraActivity", "from HTC RE result");

			if ( data != null )
			{
				String uriId = null;
				ArrayList<String> arrayList = data.getStringArrayListExtra("GC_DOWNLOADED_FILE_ID_LIST");

				if ( arrayList != null )
				{
					htcFileIds.addAll(arrayList);

					// stops at the first id that resolves to a file path
					for ( String no : htcFileIds )
					{
						uriId = no;
						String path = queryPathById(uriId);
						if ( !TextUtils.isEmpty(path) )
						{
							break;
						}
					}
				}

			}

		}

		// Every result, the 1003 one included, is also passed on to the current module when there
		// is one.
		if ( currentModule != null )
		{
			currentModule.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Back first closes a visible footer panel with flag false. Otherwise it asks the current
	 * module to reload its data, and only with no module does it cancel and finish.
	 */
	public void onBackPressed() {
		if ((footerView != null)
				&& (footerView.getVisibility() == View.VISIBLE)) {
			closeLaunchAnimation(false);
		} else if (currentModule != null) {
			currentModule.loadData();
		} else {
			finishActivity(false);
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.record_main_activity);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Created disabled; onResume turns it on. fragmentManager must be set before
		// showPicturePage, which looks fragments up by tag.
		this.orientationListener = new OrientationListener(this);
		this.fragmentManager = getSupportFragmentManager();

		this.finishReceiver = new FinishReceiver();

		Intent intent = getIntent();
		if (intent != null) {
			// The launch_mode extra written by startWithMode, 0 when absent.
			this.launchMode = intent.getIntExtra("launch_mode",
					0);
		}
		
		if (Build.MODEL.equals("HUAWEI U9508"))
			longRight = false;
		this.inflater = ((LayoutInflater) 
				getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		showPicturePage();
	}

	protected void onDestroy() {
		Log.d("CameraActivity", "onDestroy");
		super.onDestroy();
		if (this.finishReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					this.finishReceiver);
			this.finishReceiver = null;
		}
	}

	public void onPause() {
		super.onPause();
		// Disabling stops sensor callbacks while the activity is not in front.
		this.orientationListener.disable();
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null)
			this.longRight = savedInstanceState.getBoolean("long_right", false);
	}

	public void onResume() {
		super.onResume();
		if (this.orientationListener.canDetectOrientation()) {
			this.orientationListener.enable();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under long_right and read back in onRestoreInstanceState, where it defaults to
		// false.
		outState.putBoolean("long_right", this.longRight);
	}
}
