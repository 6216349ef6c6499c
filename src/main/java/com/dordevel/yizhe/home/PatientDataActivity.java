/*
 * Shows a patient's photo records in a sectioned three-column grid and lets the user add photos
 * from the camera or the gallery. Picked photos are compressed, sometimes passed through a modify
 * screen that returns a time and text, then prepended to the grid adapter and queued with the
 * shared PhotoUploader. Upload results arrive through onUploadResult while the activity is
 * resumed. The pendingItem field carries one photo across the round trip to the modify screen, and
 * requestId ties the grid, the uploader cache and the review-record reload together. Leaving the
 * screen reloads the review records and finishes.
 */
package com.dordevel.yizhe.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.yizhe.easemob.chatui.activity.BaseActivity;
import com.dordevel.yizhe.fragment.PatientPhotoAdapter;
import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.photo.MultiPhotoActivity;
import com.dordevel.yizhe.photo.PhotoSelector;
import com.dordevel.yizhe.photo.utils.MediaSaveUtil;
import com.dordevel.yizhe.upload.PhotoUploader;
import com.dordevel.yizhe.util.AppStorage;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.ReviewRecordQuery;
import com.dordevel.yizhe.widget.MoreDialogFragment;
import com.dordevel.yizhe.widget.stickylistview.SHeadersGridView;
import com.dordevel.yizhe.base.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PatientDataActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		PhotoUploader.UploadListener,
		MoreDialogFragment.DialogFragmentListener,
		SHeadersGridView.OnHeaderClickListener,
		SHeadersGridView.OnHeaderLongClickListener {
	private static final String TAG = PatientDataActivity.class
			.getSimpleName();

	protected GridView gridView;
	protected PatientPhotoAdapter adapter;
	private String requestId;

	private PhotoItem firstItem;
	/**
	 * Image URL given to each sample item built in onCreate.
	 */
	String defaultHeaderUrl = "http://images.example/header/1f5facaacd5b38aeed552a88edfaaf70";
	/**
	 * Holds the items from the latest multi-photo pick and is rebuilt on each call to
	 * loadSelectedPhotos.
	 */
	private ArrayList<PhotoItem> uploadItems;

	/**
	 * Request codes for the camera, the multi-photo picker and the single-photo modify screen;
	 * onActivityResult switches on these values.
	 */
	private static final int REQUEST_LOAD_CAMERA = 4;
	private static final int REQUEST_LOAD_MULITPLE_LOCAL = 7;
	private static final int REQUEST_SINGLE_PHOTO_AMEND = 8;
	/** 取消选中 */
	private static final int INVALID_POSITION = -1;
	/** gridview当前选中 */
	private int activatedPosition = INVALID_POSITION;

	/** 空的回调 */
	private static OnItemActionListener DEFAULT_ITEM_CLICK_LISTENER = new EmptyItemListener();
	/** item点击回调 */
	private OnItemActionListener itemClickListener = DEFAULT_ITEM_CLICK_LISTENER;
	/** PatientDataActivity启动类型 */
	private int requestType = 0;
	/**
	 * Launch modes read from EXTRA_REQUEST_TYPE, default 0: mode 2 hides the add header, and mode
	 * 1 reopens MyPatientActivity on exit.
	 */
	private static final int REQUESTTYPE_PATIENTINFO = 0;
	private static final int REQUESTTYPE_MYPATIENT = 1;
	private static final int REQUESTTYPE_CHECKPHOTO = 2;

	/**
	 * Type 1 offers camera and gallery, type 2 puts a view-avatar option first, and any other type
	 * passes a null array to the dialog. The choice comes back through onItemSelected, and a
	 * failure to show the dialog is only logged.
	 */
	void showMoreDialog(int type) {
		String itemStrArr[] = null;
		switch (type) {
		case 1:
			itemStrArr = new String[] { "拍照上传", "手机相册上传" };
			break;
		case 2:
			itemStrArr = new String[] { "查看头像", "拍照上传", "手机相册上传" };
			break;
		default:
			break;
		}
		MoreDialogFragment dlg = new MoreDialogFragment(this, itemStrArr, this);
		try {
			dlg.show(getSupportFragmentManager(), "prompt");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 扫描到的图片开始打开图片修改界面进行修改 */
	private PhotoItem pendingItem = null;

	/**
	 * Builds pendingItem from the uncompressed path in the launching intent and opens the modify
	 * screen. The item reaches the grid only when that screen returns through the
	 * REQUEST_SINGLE_PHOTO_AMEND branch.
	 */
	private void openPhotoModify(String photoPath) {
		pendingItem = new PhotoItem();
		pendingItem.type = 1;
		pendingItem.status = 0;
		pendingItem.setUrl(photoPath);
		pendingItem.localFilePath = photoPath;
		PatientDataPhotoModifyActivity.start(PatientDataActivity.this,
				requestId, photoPath, REQUEST_SINGLE_PHOTO_AMEND, "");
	}

	private void loadSelectedPhotos(ArrayList<String> paths) {
		uploadItems = new ArrayList<PhotoItem>();
		for (String ps : paths) {
			PhotoItem pickedItem;
			// Each path is URI-decoded and shown at once with status 10 and a time in seconds, so
			// 5000 ms becomes 5. The whole list then goes to processItems for compression and
			// upload.
			String path = "" + Uri.decode(ps);
			pickedItem = new PhotoItem();
			pickedItem.type = 1;
			pickedItem.status = 10;
			pickedItem.setUrl(path);
			pickedItem.localFilePath = path;
			pickedItem.setTime(System.currentTimeMillis() / 1000);
			pickedItem.setText("");
			if (adapter != null) {
				adapter.prependItem(pickedItem);
				adapter.notifyDataSetChanged();
			}
			uploadItems.add(pickedItem);
		}
		processItems(uploadItems);
	}

	private void processItems(ArrayList<PhotoItem> pickedItems) {

		// An empty list only triggers a server reload and a redraw.
		if (pickedItems.isEmpty()) {
			reloadPatientData();
			adapter.notifyDataSetChanged();
		} else {
			for (PhotoItem item : pickedItems) {
				// The try sits inside the loop, so a compression or queueing failure skips only
				// that item and the rest are still queued.
				try {
					String path = "" + Uri.decode(item.getUrl());
					String pressPath = MediaSaveUtil.compressPicture(
							PatientDataActivity.this, path);
					// Each item is compressed. The same object is reset to status 0, pointed at
					// the compressed file and queued for upload.
					firstItem = item;
					firstItem.type = 1;
					firstItem.status = 0;
					firstItem.setUrl(pressPath);
					firstItem.localFilePath = pressPath;
					PhotoUploader.getInstance().addPhoto(requestId, firstItem,
							new CityLoadListener(PatientDataActivity.this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			requestId = intent.getStringExtra("EXTRA_REQUEST_ID");
			requestType = intent.getIntExtra(
					"EXTRA_REQUEST_TYPE",
					REQUESTTYPE_PATIENTINFO);
			// With no request id the method returns before setContentView, so gridView and adapter
			// stay null; the adapter null checks elsewhere rely on this.
			if (TextUtils.isEmpty(requestId)) {
				return;
			}
			String photoPath = intent
					.getStringExtra("EXTRA_PHOTO_PATH");
			// A photo path in the intent opens the modify screen before the layout is built.
			if (!TextUtils.isEmpty(photoPath)) {
				openPhotoModify(photoPath);
			}
		}

		setContentView(R.layout.patient_data_activity);

		// album photos
		gridView = (GridView) findViewById(R.id.asset_grid);

		gridView.setOnItemClickListener(PatientDataActivity.this);

		// 右上角更多按钮
		ImageView title_more = (ImageView) findViewById(R.id.title_more);
		title_more.setOnClickListener(new PatientDataClickListener(
				PatientDataActivity.this));

		TextView gridHeader = (TextView) findViewById(R.id.addgridHeader);
		if (requestType == REQUESTTYPE_CHECKPHOTO) {
			gridHeader.setEnabled(false); // 不可点击
			gridHeader.setVisibility(View.GONE);
		} else {
			gridHeader.setVisibility(View.VISIBLE);
			gridHeader.setText("点击添加资料");
			gridHeader.setOnClickListener(new PatientDataClickListenerAlt(
					PatientDataActivity.this));
		}

		int colCount = 3;
		gridView.setNumColumns(colCount);
		// The adapter is given the same header view that is shown or hidden above, and requestId
		// keys its data.
		adapter = new PatientPhotoAdapter(getApplicationContext(), requestId,
				(TextView) findViewById(R.id.addgridHeader));
		gridView.setAdapter(adapter);

		((SHeadersGridView) gridView).setClipToPadding(false);
		((SHeadersGridView) gridView).setHeadersIgnorePadding(true);
		((SHeadersGridView) gridView)
				.setOnHeaderClickListener(PatientDataActivity.this);
		((SHeadersGridView) gridView).setAreHeadersSticky(false);
		((SHeadersGridView) gridView)
				.setOnHeaderLongClickListener(PatientDataActivity.this);


		// Prepends two sample items, for i = 0 and 1. Each uses defaultHeaderUrl, a section label
		// and time built from i, and text ending in 0 and then 3. A parse failure is logged, and
		// the item is still added without a time.
		for (int i = 0; i < 2; i++) {
			PhotoItem sampleItem = null;
			if (sampleItem == null) {
				sampleItem = new PhotoItem();
			}
			try {
				sampleItem
						.setUrl(defaultHeaderUrl);
				sampleItem.setTime(new SimpleDateFormat(
						"yyyy-MM-dd")
						.parse("2015-" + (i + 1) + "-" + i * 3)
						.getTime() / 1000);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			sampleItem.setSection("2015-" + (i + 1) + "-" + i * 3);
			sampleItem.setText("翻个" + i * 3);
			adapter.prependItem(sampleItem);
			adapter.notifyDataSetChanged();
		}


		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.errorThrowable("debug", "requestcode：" + requestCode
				+ "  resultCode:" + resultCode, null);
		switch (requestCode) {
		case REQUEST_LOAD_CAMERA:
			try {
				// The camera file name is read from private preferences; if the key is missing,
				// the empty default gives a path ending in a slash. The compressed copy becomes
				// pendingItem with type 0, while gallery photos use type 1.
				if (resultCode == BaseActivity.RESULT_CODE_SUCCESS) {
					SharedPreferences share = getSharedPreferences(
							"SAILFISH_SHARED_PREFERENCES",
							MODE_PRIVATE);
					String fileName = share.getString(
							"SHARED_CAMERA_EXTRA_OUTPUT", "");
					String filePath = "" + AppStorage.cameraDir + "/" + fileName;
					String press = MediaSaveUtil.compressPicture(
							PatientDataActivity.this, filePath);
					pendingItem = new PhotoItem();
					pendingItem.type = 0;
					pendingItem.status = 0;
					pendingItem.setUrl(press);
					pendingItem.localFilePath = press;
					PatientDataPhotoModifyActivity.start(
							PatientDataActivity.this, requestId, press,
							REQUEST_SINGLE_PHOTO_AMEND, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		case REQUEST_LOAD_MULITPLE_LOCAL:
			try {
				if (data != null) {

					ArrayList<String> paths = new ArrayList<String>();
					paths = data.getStringArrayListExtra("selectimages");
					// 当前只有一项，则可以转入修改界面（如果是多项，则直接全部放入）
					String path;
					if (paths != null) {
						ArrayList<String> finals = new ArrayList<String>();
						if (paths != null) {
							// More than one path takes the batch route with no modify screen.
							// Exactly one path is compressed and sent to the modify screen. An
							// empty list does nothing.
							if (paths.size() > 1) {
								loadSelectedPhotos(paths);
								// 用多图加载
								return;
							}
							for (int i = 0; i < paths.size(); i++) {
								path = "" + Uri.decode(paths.get(i));
								// Empty decoded paths are skipped, and the first non-empty one
								// returns right after the modify screen starts.
								if (TextUtils.isEmpty(path))
									continue;
								String pressPath = MediaSaveUtil
										.compressPicture(
												PatientDataActivity.this, path);
								finals.add(pressPath);
								pendingItem = new PhotoItem();
								pendingItem.type = 1;
								pendingItem.status = 0;
								pendingItem.setUrl(pressPath);
								pendingItem.localFilePath = pressPath;

								PatientDataPhotoModifyActivity.start(
										PatientDataActivity.this, requestId,
										pressPath, REQUEST_SINGLE_PHOTO_AMEND,
										"");
								return;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		case REQUEST_SINGLE_PHOTO_AMEND:
			try {
				// Needs success, result data and a pendingItem set before the launch. The returned
				// time and text are then applied, and the item is prepended and handed to the
				// uploader.
				if (resultCode == PatientDataActivity.RESULT_CODE_SUCCESS
						&& data != null && pendingItem != null) {
					// Falls back to the current clock in milliseconds when the result has no time
					// extra.
					long time = data.getLongExtra("time",
							System.currentTimeMillis());
					String text = data.getStringExtra("text");
					pendingItem.setTime(time);
					pendingItem.setText(text);
					if (adapter != null) {
						adapter.prependItem(pendingItem);

						adapter.notifyDataSetChanged();
					}
					// 缓存中添加数据
					PhotoUploader.getInstance().addPhotoWithContext(
							requestId, pendingItem,
							new PatientPhotoUploadCallback(PatientDataActivity.this),
							PatientDataActivity.this);
				}

				// Runs whether or not the item was added, so every return from the modify screen
				// hides the add header and clears pendingItem, and a repeated result adds nothing.
				findViewById(R.id.addgridHeader).setVisibility(View.GONE);
				pendingItem = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		default:
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Serialize and persist the activated item position.
		if (activatedPosition != INVALID_POSITION) {
			outState.putInt("activated_position", activatedPosition);
		}
	}

	/** 刷新 */
	private void exitWithRefresh() {
		// In my-patient mode, MyPatientActivity is started before this screen finishes. Unlike
		// reloadPatientData, this reload sets no listener, so nothing here waits for its result.
		if (requestType == REQUESTTYPE_MYPATIENT) {
			MyPatientActivity.start(PatientDataActivity.this);
		}

		ReviewRecordQuery loader = new ReviewRecordQuery();
		loader.setTime(requestId);
		loader.reload();
		finish();
		overridePendingTransition(0, R.anim.anim_fade_out);
	}

	@Override
	public void back(View view) {
		exitWithRefresh();
	}

	/**
	 * 回调接口
	 */
	public interface OnItemActionListener {
		/**
		 * 对选中的item的动作
		 * 
		 * @param view
		 * @param position
		 */
		void onItemAction(View view, int position);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only the first back event exits and is consumed. Repeated back events from holding the
		// key, and all other keys, get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			exitWithRefresh();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	public void reloadPatientData() {
		// Reloads review records for requestId and reports through a callback bound to this
		// activity.
		ReviewRecordQuery loader = new ReviewRecordQuery();
		loader.setTime(requestId);
		loader.setLoadListener(new PatientPhotoCallback2(PatientDataActivity.this));
		loader.reload();
	}


	/** 把缓存中的PhotoItem取出来显示的 */
	final void loadCachedItems() {
		// Adds the items the uploader still holds for this patient, so queued photos appear next
		// to the data from the server reload in onResume.
		if (adapter != null) {
			ArrayList<PhotoItem> list = PhotoUploader.getInstance().getPhotos(
					this.requestId);
			if (list != null) {
				for (PhotoItem item : list) {
					adapter.addItem(item, true);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers for upload results here and unregisters in onPause, so onUploadResult fires
		// only while this screen is in the foreground.
		PhotoUploader.getInstance().addListener(this);
		// 从缓存中拿数据
		loadCachedItems();
		reloadPatientData();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PhotoUploader.getInstance().removeListener(this);
	}

	@Override
	public void onCancelled() {
	}

	@Override
	public void onItemSelected(int pos, String str) {
		// Options are matched by their label text. Any other label, such as the view-avatar one,
		// leads to no action.
		if (str.equals("拍照上传")) {
			MediaSaveUtil.launchCamera(this);
		} else if (str.equals("手机相册上传")) {
			if (adapter != null) {
				// The limit of 9 is set only when the adapter exists; the picker is started with 5
				// and request code 7.
				PhotoSelector.getInstance().setMaxCount(9);
			}
			MultiPhotoActivity.start(PatientDataActivity.this,
					5, REQUEST_LOAD_MULITPLE_LOCAL);
		}
	}

	@Override
	public void onHeaderClick(AdapterView<?> parent, View view, long id) {
	}

	@Override
	public boolean onHeaderLongClick(AdapterView<?> parent, View view,
			long id) {
		// Returning true consumes header long presses.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> gridView, View view, int position,
			long id) {
		// The adapter handles the click first, then the current item listener, which starts as the
		// shared default.
		if (adapter != null) {
			adapter.onGridItemClick(view, position);
		}
		itemClickListener.onItemAction(view, position);
	}

	@Override
	public void onUploadResult(boolean succes, String patientId, PhotoItem model) {
		// Only a successful upload for this patient marks the item, but the grid redraws after
		// every result, failures included.
		if (succes && TextUtils.equals(patientId, requestId)
				&& adapter != null) {
			adapter.markUploaded(model);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
