/*
 * Edits the date and remark of one case photo or video. start() puts the id, path, code and a
 * millisecond time string in the intent, and launches this screen for a result under that code.
 * onCreate shows the time as a date and keeps it in seconds, and a date picker can change it
 * through PatientModifyDateListener. On save, code 9 sends a CasePhotoUpdate request, while other
 * codes hand the time and remark back in the result intent and finish; save2 instead adds a new
 * record through PatientAddPhoto.
 */
package com.dordevel.yizhe.home;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordevel.yizhe.easemob.chatui.activity.BaseActivity;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.CasePhotoUpdate;
import com.dordevel.yizhe.util.http.api.PatientAddPhoto;
import com.dordevel.yizhe.base.ImageOptions;
import com.dordevel.yizhe.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PatientDataPhotoModifyActivity extends BaseActivity implements
		View.OnClickListener {

	/** The result this screen passes up: RESULT_OK_CODE. */
	private static int defaultResultCode = RESULT_OK_CODE;
	private String requestId;
	private String requestPath;
	private EditText remarkEdit;
	private ImageView photoView;
	/**
	 * Request code from start(): 9 saves through the server, 100 marks a video, and any other
	 * value only returns the edit to the caller.
	 */
	private int photoCode;
	private String newTime;
	private String videoUrl;

	public static void start(final FragmentActivity context,
			final String requestId, final String requestPath, final int code,
			String newtime) {
		Intent i = new Intent();
		i.putExtra("EXTRA_REQUEST_ID", requestId);
		i.putExtra("EXTRA_REQUEST_PATH", requestPath);
		i.putExtra("code", code);
		System.out.println("传入的时间:" + newtime);
		i.putExtra("newtime", newtime);
		i.setClass(context.getApplicationContext(),
				PatientDataPhotoModifyActivity.class);
		context.startActivityForResult(i, code);
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		Intent i = getIntent();
		requestId = null;
		if (i != null) {
			requestId = i
					.getStringExtra("EXTRA_REQUEST_ID");
			requestPath = i
					.getStringExtra("EXTRA_REQUEST_PATH");
			photoCode = i.getIntExtra("code", 0);
			// getExtras() must not be null here; start() ensures it by adding extras.
			newTime = getIntent().getExtras().getString("newtime");
			if (9 != photoCode) {
				//判断是视频
				if (photoCode == 100) {
					// start() puts no videourl extra, so this stays null unless the launching
					// intent adds one.
					videoUrl = i.getStringExtra("videourl");
					System.out.println("连接：" + requestPath + "  v:" + videoUrl);
					requestPath = "file://" + Uri.decode(requestPath);
				} else {

					requestPath = "file://" + Uri.decode(requestPath);

				}

			}
		}
		DebugLog.errorThrowable("fange", "go oncreate~~~~~~~newtime:" + newTime,
				null);
		setContentView(R.layout.patient_data_photo_modify);
		this.findViewById(R.id.back_tv).setVisibility(View.VISIBLE);
		this.findViewById(R.id.back_cancle).setVisibility(View.GONE);
		this.findViewById(R.id.csrq_layout).setOnClickListener(this);
		TextView tv = (TextView) this.findViewById(R.id.csrq_tv);

		// An empty or missing time falls back to now; a non-numeric one makes Long.parseLong below
		// throw.
		if (TextUtils.isEmpty(newTime)) {
			newTime = System.currentTimeMillis() + "";
		}
		if (null != getIntent()) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			String date = sdf.format(new Date(Long.parseLong(newTime)));
			tv.setText(date);

			// Milliseconds become seconds, e.g. 1500000000000 gives timestamp 1500000000, the unit
			// sent on save.
			timestamp = Long.parseLong(newTime) / 1000;
			Log.e("time", Long.toString(timestamp) + "&&");
		} else {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			tv.setText(sdf.format(new Date()));
		}

		remarkEdit = (EditText) this.findViewById(R.id.beizhu_et);

		photoView = (ImageView) this.findViewById(R.id.pic_view);
		ImageLoader.getInstance().displayImage(requestPath, photoView,
				ImageOptions.photoOptions);
	}

	ProgressDialog progressDialog;
	protected long timestamp = System.currentTimeMillis() / 1000;

	final void showDatePicker() {
		Calendar dateAndTime = Calendar.getInstance();

		// The picker opens on today's date rather than on the stored timestamp.
		Calendar c = Calendar.getInstance();
		PatientModifyDateListener dateListener = new PatientModifyDateListener(
				this);
		DatePickerDialog dd = new DatePickerDialog(this, dateListener,
				c.get(Calendar.YEAR), // 注意Calendar的month取值从0开始.
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

		try {
			dd.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void submitModify() {
		CasePhotoUpdate mImport = new CasePhotoUpdate();
		String remark = remarkEdit.getEditableText().toString();
		// The listener is attached before updatePhoto starts the request; the non-cancelable
		// progress dialog opens afterwards.
		mImport.setLoadListener(new PatientPhotoModifyCallback(this));
		mImport.updatePhoto(this.timestamp, this.requestId, remark,
				this.requestPath);
		if (this != null) {
			try {
				progressDialog = ProgressDialog.show(this, "正在修改", "请稍等...",
						true, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 8) {
			// 返回
			setResult(defaultResultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.csrq_layout:
			showDatePicker();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	public void save(View view) {
		DebugLog.errorThrowable("WYJ", " get code :" + timestamp + "*****"
				+ System.currentTimeMillis(), null);
		// Only code 9 stays open waiting for the server; the other path returns its result and
		// finishes at once.
		if (photoCode == 9) {
			submitModify();
		} else {
			Intent intent = new Intent();

			String remark = remarkEdit.getEditableText().toString();
			intent.putExtra("time", timestamp);
			intent.putExtra("text", remark);
			//如果是视频，把url传递回去
			if (photoCode == 100 && !TextUtils.isEmpty(videoUrl)) {
				intent.putExtra("videourl", videoUrl);
				intent.putExtra("imageurl", this.getIntent().getStringExtra(
						"EXTRA_REQUEST_PATH"));
				//视频的修改传递回去
				setResult(10001, intent);
			} else {
				setResult(defaultResultCode, intent);
				
			}
			finish();
		}
	}

	public void save2(View view) {
		// 添加
		PatientAddPhoto mImport = new PatientAddPhoto();
		String remark = remarkEdit.getEditableText().toString();
		mImport.setLoadListener(new PatientPhotoAddCallback(this));
		mImport.addPhoto(this.timestamp, this.requestId, remark, "");
		try {
			progressDialog = ProgressDialog.show(this, "正在修改", "请稍等...", true,
					false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
