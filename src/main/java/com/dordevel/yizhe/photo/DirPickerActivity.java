/*
 * Lists the media folders found under a directory so one can be picked. start packs the directory,
 * session, media type, launch type and span into extras and opens this screen for request 111.
 * onCreate reads them back, clears the shared static selection, configures a DirPickerAdapter with
 * them and starts a loader whose callback fills the adapter or shows the empty mask. Results for
 * request 112, the code FilePhotoPickerActivity.start uses, are forwarded upward. The back key and
 * onDestroy cancel the loader.
 */
package com.dordevel.yizhe.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.photo.utils.DirPickerAdapter;
import com.dordevel.yizhe.photo.utils.MediaFolder;
import com.dordevel.yizhe.photo.utils.MediaLoader;
import com.dordevel.yizhe.photo.utils.SelectGridAdapter;
import com.dordevel.yizhe.photo.utils.VideoScanner;

import java.util.List;

public class DirPickerActivity extends BaseActivity {

	private static final String TAG = DirPickerActivity.class.getSimpleName();

	private String dirPath = "";
	/**
	 * Default 2 is kept when the extra is missing; it chooses the loader in onCreate and is passed
	 * to the adapter.
	 */
	private int mediaType = 2;

	private MediaLoader mediaLoader;

	private int fromType = 0;
	/**
	 * From the "span" extra, default 0, and only handed on to the adapter.
	 */
	private int maxClipSpanMs = 0;

	View.OnClickListener clickListener = new DirPickerClickListener(this);

	/**
	 * ctx must be an Activity, because the result is requested through a cast; each extra key
	 * written here is read back in onCreate.
	 */
	public static void start(final Context ctx, String dirPath, String session, int mediaType, int type,
			int maxClipSpanMs) {
		Intent intent = new Intent(ctx, DirPickerActivity.class);
		intent.putExtra("dir", dirPath);
		intent.putExtra("session", session);
		intent.putExtra("mediaType", mediaType);
		intent.putExtra("type", type);
		intent.putExtra("span", maxClipSpanMs);
		((Activity) ctx).startActivityForResult(intent, 111);

	}

	/**
	 * True only for value 1; FilePhotoPickerActivity.start writes 1 for ImageType folders, and
	 * both pickers use this test to choose MediaLoader.
	 */
	public static boolean isVideoType(int value) {
		boolean result = value == 1;
		return result;
	}

	public static boolean isLongVideoType(int value) {
		boolean result = value == 3;
		return result;
	}

	/**
	 * Cancels the loader, if one was started, before finishing; the back key comes here, and it
	 * uses the same slide-out-bottom transition as the close paths in onActivityResult.
	 */
	final void closePicker() {
		if (mediaLoader != null) {
			mediaLoader.cancel();
		}
		finish();
		overridePendingTransition(R.anim.slide_stand, R.anim.slide_out_bottom);
	}

	private ListView dirListView;

	private DirPickerAdapter dirAdapter;
	private FrameLayout waitingBar;
	private View noContentMask;
	private TextView noteText;
	private Handler handler = new Handler();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 112, a result equal to FilePickerActivity.RESULT_SELECTED is passed up with
		// its data, and this picker closes too, sliding left.
		if (112 == requestCode) {
			if (resultCode == FilePickerActivity.RESULT_SELECTED) {
				setResult(FilePickerActivity.RESULT_SELECTED, data);
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);

			} else if (resultCode == FilePickerActivity.RESULT_CLOSE) {
				setResult(FilePickerActivity.RESULT_CLOSE);
				finish();
				overridePendingTransition(R.anim.slide_stand,
						R.anim.slide_out_bottom);
			} else if (resultCode == FilePickerActivity.RESULT_REFRESH) {

			}
		} else if (resultCode == FilePickerActivity.RESULT_CLOSE) {
			// Reached for request codes other than 112: a close result is passed on without data
			// and this picker finishes, so its caller sees the close as well.
			setResult(FilePickerActivity.RESULT_CLOSE);
			finish();
			overridePendingTransition(R.anim.slide_stand,
					R.anim.slide_out_bottom);
		} else if (resultCode == FilePickerActivity.RESULT_REFRESH) {

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.record_dir_picker_activity);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		String session = "";
		// Reset to 2 so an intent with no extras falls back to the same default that getInt uses
		// below.
		this.mediaType = 2;
		if (extras != null) {
			dirPath = extras.getString("dir");
			mediaType = extras.getInt("mediaType", 2);
			fromType = extras.getInt("type", 0);
			session = extras.getString("session");
			maxClipSpanMs = extras.getInt("span", 0);
		}
		// The selection is static and shared with FilePhotoPickerActivity, so it is emptied each
		// time this folder list opens.
		SelectGridAdapter.clearSelection();
		View previewButton = findViewById(R.id.select_image_grid);
		previewButton.setVisibility(View.GONE);

		noteText = (TextView) findViewById(R.id.select_count_note2);
		if (noteText != null) {
			noteText.setText("fuck somebody");
		}

		dirListView = (ListView) findViewById(R.id.dir_picker_listview);
		LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
		View footer = inflater.inflate(R.layout.listview_dir_footer, null, false);
		// The footer is added before setAdapter, which older Android versions require for ListView
		// footers.
		dirListView.addFooterView(footer);

		waitingBar = (FrameLayout) findViewById(R.id.waitingBar);
		noContentMask = findViewById(R.id.no_content_mask);
		// Starts hidden; onFoldersLoaded shows it only when no folder comes back.
		noContentMask.setVisibility(View.GONE);

		dirAdapter = new DirPickerAdapter(this, dirListView);
		dirAdapter.setFromType(fromType);
		dirAdapter.setSession(session);
		dirAdapter.setVideoType(mediaType);
		dirAdapter.setMaxClipSpanMs(maxClipSpanMs);
		dirListView.setAdapter(dirAdapter);

		TextView txt = (TextView) findViewById(R.id.text);

		showWaitingBar();
		// As in GalleryModule: type 1 scans images, every other type scans videos.
		mediaLoader = isVideoType(mediaType) ? new MediaLoader() : new VideoScanner(mediaType);
		mediaLoader.start(this, loaderCallback, dirPath);
	}

	/**
	 * Created with the instance, so it already exists when onCreate hands it to the loader. A null
	 * or empty list shows the empty mask and leaves the adapter unchanged.
	 */
	MediaLoader.LoadCallback loaderCallback = new MediaLoader.LoadCallback() {
		@Override
		public void onFoldersLoaded(List<MediaFolder> folders) {
			waitingBar.setVisibility(View.GONE);
			if (folders == null || folders.size() == 0) {
				noContentMask.setVisibility(View.VISIBLE);
				return;
			}
			dirAdapter.setFolders(folders);
		}
	};

	public void showWaitingBar() {
		if (waitingBar != null) {
			waitingBar.setVisibility(View.VISIBLE);
			waitingBar.bringToFront();
		}
	}

	@Override
	protected void onDestroy() {
		// Covers finishes that bypass closePicker, such as those in onActivityResult.
		if (mediaLoader != null) {
			mediaLoader.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is consumed and routed through closePicker, so the loader is cancelled and the
		// close transition plays; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closePicker();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
