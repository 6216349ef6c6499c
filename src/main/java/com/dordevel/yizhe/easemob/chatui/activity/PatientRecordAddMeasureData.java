/*
 * Builds the screen that adds one measurement record of the kind selected by an int flag (1 to 4),
 * shows its entry rows and earlier records, and sends the new record to the server. initViews
 * reads the flag, the time and the title from the Intent, and reads both models from CacheStore
 * under keys built from that flag. It then fires two requests and draws the screen with
 * refreshView, which also runs on every pause and resume. The value picker (request 10000) and the
 * time picker (10001) report back through onActivityResult, which fills the models that
 * submitRecord later turns into request parameters.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.adapter.PatientRecordAdapter;
import com.dordevel.yizhe.easemob.chatui.adapter.PatientRecordAdapter2;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.http.api.NormInput;
import com.dordevel.yizhe.util.http.api.NormSingleIndex;
import com.dordevel.yizhe.util.http.api.NormSingleIndexAddQuery;
import com.dordevel.yizhe.util.http.model.PatientRecordAddDataListModel;
import com.dordevel.yizhe.util.http.model.PatientgetSingleIndexAddModel;
import com.dordevel.yizhe.view.ListViewCompat;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 记录添加血压,房颤,血尿
 */

public class PatientRecordAddMeasureData extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Key for the model Bundle in start; initViews also appends activityFlag to it to build the
	 * CacheStore key for dataModel.
	 */
	static String serializableModelKey = "SERIALIZABLE.MODEL";
	private ListViewCompat recordDataListView;
	private TextView measureTitleView;
	EditText measureValuesEdit; // 多个编辑文本
	private TextView timeTitleView;
	TextView timeValueView;
	private TextView statisticsTitleView; // 平均值,目标值
	private TextView messageTitleView;
	private TextView setValueButton; // 关联listview,选择提交
	Dialog confirmDialog;
	private ListView dataListView; // 详细记录
	PatientRecordAdapter2 listAdapter;// 详细记录的适配器
	private PatientRecordAdapter measureAdapter;// 血压,房颤的listview适配器
	private LinearLayout gridsLayout;
	private static String activityFlagKey = "ACTIVITY.FLAG.STATE";
	PatientgetSingleIndexAddModel singleIndexModel;
	/**
	 * Milliseconds since the epoch as text; submitRecord, requestIndexData and onClick parse it
	 * with Long.parseLong.
	 */
	private String timeStamp = null; // 传递的时间,没有就是当前时间
	private String topName = null; // 传递的标题名：血压，房颤，血尿
	int activityFlag;// 传递的类型
	PatientRecordAddDataListModel dataModel;// 详细的设置列表
	/**
	 * Prefix of the CacheStore key for singleIndexModel; flag 2 gives
	 * "PATIENTRECORDADDMEASUREDATA.key2".
	 */
	String cacheKeyPrefix = "PATIENTRECORDADDMEASUREDATA.key";

	/**
	 * @param activityFlag
	 *            标识
	 */
	public static void start(Context context, int activityFlag, Object model,
			String timeStamp, String topName) {
		Intent intent = new Intent(context, PatientRecordAddMeasureData.class);
		intent.putExtra(activityFlagKey, activityFlag);
		intent.putExtra("tp", timeStamp);
		intent.putExtra("topname", topName);
		// Only a PatientRecordAddDataListModel is attached to the Intent; any other model object
		// is dropped without notice.
		if (model != null && model instanceof PatientRecordAddDataListModel) {
			Bundle b = new Bundle();
			b.putSerializable(serializableModelKey,
					(PatientRecordAddDataListModel) model);
			intent.putExtras(b);
		}
		context.startActivity(intent);
	}

	private void initViews() {
		measureTitleView = (TextView) findViewById(R.id.set_measure_title);
		measureValuesEdit = (EditText) findViewById(R.id.set_measure_values);
		timeTitleView = (TextView) findViewById(R.id.set_measure_time_title);
		timeValueView = (TextView) findViewById(R.id.set_measure_time_value);
		statisticsTitleView = (TextView) findViewById(R.id.statistics_titile);
		messageTitleView = (TextView) findViewById(R.id.patient_recort_adddata_message_title);
		setValueButton = (TextView) findViewById(R.id.setvalue_button);
		recordDataListView = (ListViewCompat) findViewById(R.id.add_recorddata_listview);
		setValueButton.setOnClickListener(this);
		timeValueView.setOnClickListener(this);
		findViewById(R.id.set_measure_value).setOnClickListener(this);
		dataListView = (ListView) findViewById(R.id.listview);
		gridsLayout = (LinearLayout) findViewById(R.id.grids);// 图表布局
		listAdapter = new PatientRecordAdapter2(this);
		dataListView.setAdapter(listAdapter);
		// Defaults to 0 when the extra is missing, and 0 matches no case in refreshView, so the
		// titles keep their layout text.
		activityFlag = getIntent().getIntExtra(activityFlagKey, 0);
		// Either cached model may be null here; refreshView checks for null before using them.
		dataModel = (PatientRecordAddDataListModel) CacheStore
				.get(serializableModelKey + activityFlag);
		timeStamp = getIntent().getStringExtra("tp");
		topName = getIntent().getStringExtra("topname");
		singleIndexModel = (PatientgetSingleIndexAddModel) CacheStore
				.get(cacheKeyPrefix + activityFlag);
		// Both requests run asynchronously through their callback objects, so this first
		// refreshView shows only what the cache already held.
		requestMeasureType();
		requestIndexData();
		refreshView();
	}

	/**
	 * Applies the fixed titles for the flag, then lets dataModel override them, rebinds the detail
	 * list, and builds or refreshes the measure list once singleIndexModel is present.
	 */
	final void refreshView() {
		int setmeasuretitleint = 0;// 设置测量标题
		int setmeasurestatisticstitleint = 0;// 数据统计
		int titleint = 0;// 最多中间的标题
		switch (activityFlag) {
		case 1:// 血压
			setmeasuretitleint = R.string.record_set_blood_title;
			setmeasurestatisticstitleint = R.string.record_set_statisticsdatatitle;
			titleint = R.string.blood_title;
			break;
		case 2:// 房颤
			setmeasuretitleint = R.string.record_set_heart_title;
			setmeasurestatisticstitleint = R.string.record_set_statisticsdatatitle;
			titleint = R.string.heart_title;

			break;
		case 3:// 血尿
			setmeasuretitleint = R.string.record_set_niaoliangtixing_title;// 血尿
			setmeasurestatisticstitleint = R.string.record_set_statisticsdatatitle;// 数据统计
			titleint = R.string.niaoliangtixing_title;
			break;

		case 4:// 凝血酶
			setmeasuretitleint = R.string.record_set_thrombin_title;// 凝血酶
			setmeasurestatisticstitleint = R.string.record_set_statisticsdatatitle;// 数据统计
			titleint = R.string.thrombin_title;
			break;
		}
		// All three ids stay 0 unless the flag hit one of the four cases, so an unknown flag
		// leaves the titles unchanged.
		if (setmeasuretitleint != 0 && setmeasurestatisticstitleint != 0
				&& titleint != 0) {
			messageTitleView.setText(titleint);
			statisticsTitleView.setText("  "
					+ getResources().getString(setmeasurestatisticstitleint));
			measureTitleView.setText("  "
					+ getResources().getString(setmeasuretitleint));
		}
		if (dataModel != null) {
			// Also rejects the literal text "null", which can arrive in desc_top.
			if (!TextUtils.isEmpty(dataModel.desc_top)
					&& !"null".equals(dataModel.desc_top)) {
				measureTitleView.setText(dataModel.desc_top);
			}
			// parent_name wins over the title passed in start; with neither, the title from the
			// flag stays.
			if (!TextUtils.isEmpty(dataModel.parent_name)) {
				messageTitleView.setText("添加" + dataModel.parent_name + "记录"); // 标题
			} else if (!TextUtils.isEmpty(topName)) {
				messageTitleView.setText("添加" + topName + "记录"); // 标题
			}
		}
		listAdapter.setData(dataModel);
		CommonUtils2.adjustListViewHeight(dataListView, listAdapter);
		listAdapter.notifyDataSetChanged();
		// The measure adapter is built once, and only after both models exist; later calls push
		// the new models into it and only re-measure the list height.
		if (singleIndexModel != null) {
			if (measureAdapter == null) {
				if (dataModel == null) {
					return;
				}
				measureAdapter = new PatientRecordAdapter(this, singleIndexModel,
						activityFlag, dataModel.parent_id, timeStamp);
				measureAdapter.setRecordModel(dataModel);
				CommonUtils2.adjustListViewHeight(recordDataListView,
						measureAdapter);
				recordDataListView.setAdapter(measureAdapter);
			} else {
				System.out.println("刷新适配器....");
				measureAdapter.setRecordModel(dataModel);
				measureAdapter.setIndexModel(singleIndexModel);
				CommonUtils2.adjustListViewHeight(recordDataListView,
						measureAdapter);
				measureAdapter.notifyDataSetChanged();
			}
			// Replaces the statistics title set above with the server message.
			statisticsTitleView.setText(" " + singleIndexModel.message);
		}
	}

	/**
	 * 通过type查询单条记录
	 */
	private void requestMeasureType() {
		NormSingleIndex singleIndex = new NormSingleIndex();
		// The server looks up the measure kind by the flag sent as text, for example "3".
		singleIndex.getParams().put("type", activityFlag + "");
		singleIndex
				.setLoadListener(new MeasureDataListCallback(
						PatientRecordAddMeasureData.this));
		singleIndex.reload();
	}

	private void exitActivity() {
		this.finish();
	}

	/**
	 * 保存测量记录
	 */
	final void submitRecord() {
		NormInput input = new NormInput();
		RequestParams params = input.getParams();
		// 用于提交的测量级别和值
		if (dataModel != null && dataModel.children != null
				&& dataModel.children.size() == dataModel.roll_len
				&& dataModel.roll_len != 0) {
			// Values go out only when the child count equals roll_len and is non-zero; otherwise
			// no index_value parameters are added, but the request is still sent. With roll_len 2
			// this yields index_value1 and index_value2.
			for (int i = 0; i < dataModel.roll_len; i++) {
				// On the first empty value the method aborts. Children before it keep their input,
				// as they are cleared only once every value has been sent.
				if (TextUtils.isEmpty(dataModel.children.get(i).values)) {
					dataModel.children.get(i).vnames = "";
					dataModel.children.get(i).values = "";
					showToast(0, dataModel.children.get(i).name + "值不能为空");
					return;
				}
				params.put("index_value" + (i + 1),
						dataModel.children.get(i).values);
			}
			// Clears every entry only after all were collected, so the next record starts empty.
			for (int i = 0; i < dataModel.roll_len; i++) {
				dataModel.children.get(i).vnames = "";
				dataModel.children.get(i).values = "";
			}
		}
		listAdapter.notifyDataSetChanged();
		if (dataModel != null) {
			params.put("parent_id",
					String.valueOf(dataModel.parent_id) + "");
		}
		String time = timeValueView.getText().toString();
		try {
			// add_time is the calendar day of timeStamp plus the current clock time, in seconds.
			// For a day-two timeStamp at 14:30 now, the result is day two at 14:30 divided by
			// 1000. A null or non-numeric timeStamp is caught, and add_time is simply left out.
			params.put(
					"add_time",
					String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm")
							.parse(
									new SimpleDateFormat("yyyy-MM-dd")
											.format(new Date(Long
													.parseLong(timeStamp)))
											+ " "
											+ new SimpleDateFormat("HH:mm")
													.format(new Date(
															System.currentTimeMillis()))).getTime() / 1000l)
							+ "");
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// With no picked time, check_time is timeStamp in seconds. Otherwise it is the day of
		// timeStamp joined with the picked "HH:mm" text, so a picked "08:15" puts the record at
		// 08:15 on that day.
		if (TextUtils.isEmpty(time)) {
			params.put("check_time", (Long.valueOf(timeStamp)) / 1000l + "");
		} else {
			try {
				long times = Long.parseLong(timeStamp);
				params.put(
						"check_time",
						String.valueOf(new SimpleDateFormat(
								"yyyy-MM-dd HH:mm").parse(
								new SimpleDateFormat("yyyy-MM-dd")
										.format(new Date(times)) + " " + time)
								.getTime() / 1000l)
								+ "");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		input.setLoadListener(new MeasureDataSaveCallback(this));
		input.reload();
	}

	/**
	 * 请求单个类别数据
	 */
	final void requestIndexData() {
		NormSingleIndexAddQuery singleIndex = new NormSingleIndexAddQuery();
		RequestParams params = singleIndex.getParams();
		// A non-zero parent_id from the model is used as the query id; otherwise the flag is used.
		if (dataModel != null && dataModel.parent_id != 0) {
			params.put("id", dataModel.parent_id + "");
		} else {
			params.put("id", activityFlag + "");
		}
		// Sends seconds. A timeStamp of 5000 ms sends "5"; without a timeStamp, the current time
		// is sent.
		if (TextUtils.isEmpty(timeStamp)) {
			params.put("time", System.currentTimeMillis() / 1000l + "");
		} else {
			params.put("time", Long.parseLong(timeStamp) / 1000l + "");
		}
		singleIndex
				.setLoadListener(new MeasureSingleIndexCallback(this));
		singleIndex.reload();
	}

	@Override
	public void onDataReceived(Object result) {
		super.onDataReceived(result);
		// A null result is a plain reload request, and an Integer result is a finished delete.
		// Both query the records again; any other result is left to the base class.
		if (result == null) {
			requestIndexData();
		} else {
			if (result != null && result instanceof Integer) {
				// 删除成功
				showToast(0, "删除成功");
				requestIndexData();
			}
		}
	}

	protected void showConfirmDialog(String times) {
		confirmDialog = new Dialog(this,
				R.style.showPatientMessageAppDialogStyle);
		View view = View.inflate(this, R.layout.dialog_exitlogin, null);
		// Sizes the dialog to four fifths of the screen width and one sixth of its height; a
		// 1080×1920 screen gives 864×320 pixels.
		confirmDialog.setContentView(view, new ViewGroup.LayoutParams(
				4 * getResources().getDisplayMetrics().widthPixels / 5,
				1 * getResources().getDisplayMetrics().heightPixels / 6));
		TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
		TextView ok = (TextView) view.findViewById(R.id.dialog_ok);
		TextView dialog_title = (TextView) view
				.findViewById(R.id.dialog_show_title_textview);
		TextView text = (TextView) view
				.findViewById(R.id.dialog_show_context_textview);
		dialog_title.setVisibility(View.GONE);
		ok.setText("是");
		cancel.setText("否");
		text.setText("您确认要把此数据记录到" + times + " ？");
		ok.setOnClickListener(new MeasureDataConfirmClick(this)); // 确定提交
		cancel.setOnClickListener(new MeasureDataDismissClick(this));
		confirmDialog.show();
	}

	/**
	 * The watcher is given this activity so it can reach the fields above.
	 */
	private TextWatcher valueWatcher = new MeasureValueWatcher(this);
	/**
	 * Raw picker results from the last 10000 reply; they may be null or empty.
	 */
	private String firstValue = null;
	private String secondValue = null;
	// 有效的选值
	String selectedFirst = null;
	/**
	 * Last non-empty picks. An empty reply keeps the earlier value, and onClick passes these back
	 * to the picker.
	 */
	String selectedSecond = null;

	@Override
	protected void onActivityResult(int requestCode, int qCode, Intent data) {
		super.onActivityResult(requestCode, qCode, data);
		// Both codes must be 10000. The picks are copied into the first two children, so
		// submitRecord sends them as index_value1 and index_value2.
		if (qCode == 10000 && requestCode == 10000) {
			// 记录
			// PatientAddRecordDataDialogActivity
			firstValue = null;
			secondValue = null;
			firstValue = data.getStringExtra("ONE-value");
			secondValue = data.getStringExtra("TWO-value");
			if (!TextUtils.isEmpty(firstValue)) {
				selectedFirst = firstValue;
			}
			if (!TextUtils.isEmpty(secondValue)) {
				selectedSecond = secondValue;
			}
			measureValuesEdit.setText(data.getStringExtra("ACTIVITY_FLAG"));
			// The picked values are the ones the record sends.
			if (dataModel != null && dataModel.children != null) {
				if (selectedFirst != null && dataModel.children.size() > 0)
					dataModel.children.get(0).values = selectedFirst;
				if (selectedSecond != null && dataModel.children.size() > 1)
					dataModel.children.get(1).values = selectedSecond;
				listAdapter.notifyDataSetChanged();
			}
			return;
		}
		if (requestCode == 10001 && qCode == 10001) {
			// 记录
			timeValueView.setText(data.getStringExtra("times"));
		} else if (qCode == 10005) {
			onDataReceived(null);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		exitActivity();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.set_measure_value:// 假的入口,写不同类型的记录数据 (血压,血糖,血尿,凝血酶)
			// Passes the current picks, roll_desc_top (null when there is no model) and the shown
			// title to the picker screen.
			PatientAddRecordDataDialogActivity.start(
					PatientRecordAddMeasureData.this, activityFlag, dataModel,
					selectedFirst, selectedSecond,
					dataModel == null ? null : dataModel.roll_desc_top,
					messageTitleView.getText().toString());
			break;
		case R.id.set_measure_time_value:// 设置时间
			PatientChangeTime.start(PatientRecordAddMeasureData.this,
					Integer.valueOf(0), timeValueView.getText()
							.toString());
			break;
		case R.id.setvalue_button:// 设置测量值
			// Today's date, in the same "yyyy年MM月dd日" pattern as timeStamp, decides whether to ask
			// before saving.
			String t = timeValueView.getText().toString(); // time
			String time = new SimpleDateFormat("yyyy年MM月dd日")
					.format(new Date(System.currentTimeMillis())); // 当前天
			// Asks only when a time was picked, a timeStamp exists, and its day is not today;
			// every other case submits at once.
			if (!TextUtils.isEmpty(t) && !TextUtils.isEmpty(timeStamp)) {
				// 再次确认
				if (time.equals(new SimpleDateFormat("yyyy年MM月dd日")
						.format(new Date(Long.parseLong(timeStamp)))) == false) {
					showConfirmDialog(new SimpleDateFormat("yyyy年MM月dd日")
							.format(new Date(Long.parseLong(timeStamp))));
					return;
				} else {
					submitRecord();
				}
			} else {
				submitRecord();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_record_data);
		// An exception in initViews is only printed, so the activity stays open with a partly
		// bound screen.
		try {
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Redraws whenever the activity pauses or resumes, so models updated in the cache
		// meanwhile are shown.
		refreshView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshView();
	}
}
