/*
 * Shows the media files of one folder. When mediaType is 1 it also lets the user build a
 * selection, with a live count, a preview button and a done bar. start maps the folder's media
 * type to an extra and opens the screen for request 112. onCreate reads the extras, builds the
 * FilePickerAdapter and starts a MediaLoader or VideoScanner that reports to the listener field.
 * Selection changes come back through onSelectionChanged and redraw the bar, and a selected result
 * from a child screen or a matching local broadcast ends the screen.
 */
package com.dordevel.yizhe.photo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.photo.utils.FilePickerAdapter;
import com.dordevel.yizhe.photo.utils.MediaFolder;
import com.dordevel.yizhe.photo.utils.MediaItem;
import com.dordevel.yizhe.photo.utils.MediaLoader;
import com.dordevel.yizhe.photo.utils.SelectGridAdapter;
import com.dordevel.yizhe.photo.utils.VideoScanner;

import java.util.ArrayList;

public class FilePhotoPickerActivity extends BaseActivity implements
		FilePickerAdapter.SelectionCallback {

	/**
	 * 结果码: done, or a selection finished in the viewer, goes up as RESULT_OK_CODE, which the
	 * gallery module returns to the screen that opened the picker.
	 */
	public static final int RESULT_SELECTED = RESULT_OK_CODE, RESULT_DONE = RESULT_OK_CODE,
			RESULT_BACK = RESULT_CANCELED, RESULT_REFRESH = 2, RESULT_CONFIRM = 3;

	private static final String TAG = FilePhotoPickerActivity.class
			.getSimpleName();

	private ListView listView;
	FilePickerAdapter adapter;

	/**
	 * Folder to list; when it is null or empty, onCreate shows the empty mask and returns before
	 * loading.
	 */
	String dirPath = "";
	/**
	 * Defaults to 2; only 1 enables the selection bar and picks MediaLoader, and any other value
	 * goes to VideoScanner.
	 */
	public int mediaType = 2;
	private String session = "";

	private MediaLoader mediaLoader;

	MediaLoader.LoadCallback listener = new FilePickerDirListener(this);
	int fromType;

	/**
	 * Set only once onCreate passes the empty-folder check, which is why onDestroy tests it for
	 * null.
	 */
	private FinishEditReceiver finishReceiver;

	View.OnClickListener itemClickListener = new ConfirmClickListener(this);

	View.OnClickListener previewClickListener = new PreviewClickListener(
			this);

	/**
	 * These views, like selection, are bound only in onCreate's mediaType 1 branch, so updateCount
	 * and the refresh result depend on that branch having run.
	 */
	private RelativeLayout finishBar;
	private Button previewButton;
	private TextView finishText;
	private SelectGridAdapter selection;
	private TextView countNote1;
	View noContentMask;
	private TextView countNote2;

	/**
	 * Adds 0.5 before truncating, which rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
	 * + 0.5 = 5.
	 */
	public static int dpToPx(Context context, double dipValue) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * density + 0.5);
	}

	/**
	 * The label shows the count over PhotoSelector's maximum, so 2 selected of 9 reads "2/9". A
	 * count of 1 or more marks the bar selected, hides both notes and shows preview; 0 does the
	 * reverse.
	 */
	private void updateCount(int c) {
		finishText.setText("完成\n " + c + "/" + PhotoSelector.getInstance().getMaxCount());

		if (c >= 1) {
			finishBar.setSelected(true);
			countNote1.setVisibility(View.GONE);
			countNote2.setVisibility(View.GONE);
			previewButton.setVisibility(View.VISIBLE);
		} else if (c >= 1) {
			finishBar.setSelected(false);
			countNote1.setVisibility(View.GONE);
			countNote2.setVisibility(View.GONE);
			previewButton.setVisibility(View.VISIBLE);
		} else {
			countNote1.setVisibility(View.VISIBLE);
			countNote2.setVisibility(View.VISIBLE);
			finishBar.setSelected(false);
			previewButton.setVisibility(View.GONE);
		}
	}

	View.OnClickListener finishClickListener = new DoneClickListener(this);

	View.OnClickListener pickerClickListener = new ReturnFromPhotoPickerListener(this);

	/**
	 * MediaTypes map to extras as image 1, video 2, long 3, short 4 and join 5. A type that
	 * matches none leaves the extra out, and onCreate then falls back to 2. ctx must be an
	 * Activity, and 112 is the request code DirPickerActivity checks.
	 */
	public static void start(Context ctx, String session, MediaFolder mediaset,
			int type) {
		Intent intent = new Intent(ctx, FilePhotoPickerActivity.class);
		if (MediaItem.MediaType.VideoType == mediaset.mediaType) {
			intent.putExtra("mediaType", 2);
		}
		if (MediaItem.MediaType.ImageType == mediaset.mediaType) {
			intent.putExtra("mediaType", 1);
		}
		if (MediaItem.MediaType.LongVideoType == mediaset.mediaType) {
			intent.putExtra("mediaType", 3);
		}
		if (MediaItem.MediaType.ShortVideoType == mediaset.mediaType) {
			intent.putExtra("mediaType", 4);
		}
		if(MediaItem.MediaType.VideoJoin == mediaset.mediaType){
			intent.putExtra("mediaType", 5);
		}
		
		intent.putExtra("session", session);
		intent.putExtra("dir", mediaset.folderPath);
		intent.putExtra("type", type);
		((Activity) ctx).startActivityForResult(intent, 112);

	}

	private FrameLayout waitingBar;

	public void showWaitingBar() {
		if (waitingBar != null) {
			waitingBar.setVisibility(View.VISIBLE);
			waitingBar.bringToFront();
		}
	}

	/**
	 * A null list is ignored; otherwise its size drives updateCount.
	 */
	@Override
	public void onSelectionChanged(ArrayList<MediaItem> items) {
		if (items != null) {
			int c = items.size();
			updateCount(c);
		}
	}

	public void hideWaitingBar() {
		if (waitingBar != null) {
			waitingBar.setVisibility(View.GONE);
		}
	}

	public int getFromType() {
		return fromType;
	}

	public String getDirPath() {
		return dirPath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a selected result is forwarded, with its data, before finishing; other results for
		// request 113 leave this screen open.
		if (113 == requestCode) {
			if (resultCode == RESULT_SELECTED) {
				setResult(RESULT_SELECTED, data);
				finish();
			}

		} else if (119 == requestCode) {

			// For request 119, a refresh result redraws the list and recounts from selection,
			// which exists only after the mediaType 1 branch of onCreate.
			if (resultCode == RESULT_SELECTED) {
				setResult(RESULT_SELECTED, data);
				finish();
			} else if (resultCode == RESULT_REFRESH) {
				adapter.notifyDataSetChanged();
				updateCount(selection.getCount());
			}
		}

	}

	@Override
	public void onBackPressed() {
		if (DirPickerActivity.isVideoType(mediaType)) {
			super.onBackPressed();
		} else {

			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.record_photodir_picker_activity);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		if (extras != null) {
			dirPath = extras.getString("dir");
			session = extras.getString("session");
			mediaType = extras.getInt("mediaType", 2);
			fromType = extras.getInt("type", 0);
		}

		listView = (ListView) findViewById(R.id.dir_picker_listview);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
		View footer = inflater.inflate(R.layout.listview_file_footer, null, false);
		// The footer goes in before setAdapter, as older ListView versions require; its total_num
		// view is handed to the adapter.
		listView.addFooterView(footer);
		TextView txt = (TextView) footer.findViewById(R.id.total_num);
		waitingBar = (FrameLayout) findViewById(R.id.waitingBar);

		noContentMask = findViewById(R.id.no_content_mask);
		noContentMask.setVisibility(View.GONE);

		// Passing this as the last argument makes the activity the adapter's SelectionCallback,
		// the source of onSelectionChanged calls.
		adapter = new FilePickerAdapter(this, listView, txt, this);
		adapter.setSession(session);
		listView.setAdapter(adapter);

		// This early return skips the loader, the broadcast receiver and the selection bar,
		// leaving those fields null.
		if (dirPath == null || dirPath.length() == 0) {
			noContentMask.setVisibility(View.VISIBLE);
			return;
		}

		showWaitingBar();

		TextView txtTitle = (TextView) findViewById(R.id.text);

		if (DirPickerActivity.isVideoType(mediaType)) {

			View previewBar = findViewById(R.id.select_image_grid);
			previewBar.setVisibility(View.VISIBLE);

			selection = new SelectGridAdapter(this);
			// Adds 80 dp of bottom padding to the footer while the selection bar is shown.
			footer.setPadding(footer.getPaddingLeft(), footer.getPaddingTop(),
					footer.getPaddingRight(), dpToPx(this, 80));
			adapter.setSelectionManager(selection);

			previewButton = (Button) findViewById(R.id.select_photo_preview);
			previewButton.setOnClickListener(previewClickListener);
			previewButton.setVisibility(View.GONE);

			finishBar = (RelativeLayout) findViewById(R.id.select_finish);
			finishBar.setOnClickListener(finishClickListener);
			finishBar.setSelected(false);

			finishText = (TextView) findViewById(R.id.select_finish_text);
			countNote1 = (TextView) findViewById(R.id.select_count_note1);
			countNote2 = (TextView) findViewById(R.id.select_count_note2);

			// The count starts from the static selection, which DirPickerActivity clears when it
			// opens, so picks made since then are counted.
			int initCount = SelectGridAdapter.getSelectedItems().size();
			updateCount(initCount);

			mediaLoader = new MediaLoader();
		} else {
			mediaLoader = new VideoScanner(mediaType);
		}

		mediaLoader.start(this, listener, dirPath);

		// 注册一个广播，用于接收编辑完毕的通知
		finishReceiver = new FinishEditReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("****.util.FINISH_EDIT");
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
				filter);

		// countNote2 is bound only in the mediaType 1 branch, so the limit hint is set only there.
		if (countNote2 != null) {
			int c = PhotoSelector.getInstance().getMaxCount();
			countNote2.setText("请选择至多" + c + "张照片");
		}
	}

	/**
	 * A broadcast with the matching action finishes the screen with the slide-out-bottom
	 * transition.
	 */
	private class FinishEditReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("****.util.FINISH_EDIT".equals(intent.getAction())) {
				finish();
				overridePendingTransition(R.anim.slide_stand,
						R.anim.slide_out_bottom);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This is null when onCreate returned early, so nothing is unregistered then; clearing it
		// prevents a second unregister.
		if (finishReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					finishReceiver);
			finishReceiver = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
