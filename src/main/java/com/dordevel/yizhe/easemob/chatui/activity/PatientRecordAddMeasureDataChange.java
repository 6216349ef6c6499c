/*
 * Adds a new measurement record for the index type chosen by activityFlag. initViews reads the
 * record model and the index-add model from CacheStore under keys suffixed with the flag. It then
 * starts two requests, NormSingleIndex by type and NormSingleIndexAddQuery for the parent id (or
 * the flag) at the "tp" time, and fills the titles and list through refreshViews. Values returned
 * from another activity arrive through onActivityResult into indexValue1 and indexValue2, which
 * submitAddRecord sends in a NormInput request with an add time and a check time in seconds. A
 * null or Integer payload in onDataReceived, and result code 10005, reload the list data.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.adapter.PatientRecordAdapter;
import com.dordevel.yizhe.util.http.api.NormInput;
import com.dordevel.yizhe.util.http.api.NormSingleIndex;
import com.dordevel.yizhe.util.http.api.NormSingleIndexAddQuery;
import com.dordevel.yizhe.util.http.model.PatientRecordAddDataListModel;
import com.dordevel.yizhe.util.http.model.PatientgetSingleIndexAddModel;
import com.dordevel.yizhe.view.ListViewCompat;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PatientRecordAddMeasureDataChange extends com.dordevel.yizhe.base.BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key for activityFlag, which selects the index type (flags 1 to 4 have fixed
	 * titles) and suffixes both cache keys.
	 */
	private static String stateFlagKey = "ACTIVITY.FLAG.STATE";
	/**
	 * Prefix of the CacheStore key for the record model, with the flag appended; flag 2 reads
	 * "SERIALIZABLE.MODEL2".
	 */
	static String modelKey = "SERIALIZABLE.MODEL";
	int activityFlag;
	PatientRecordAddDataListModel model;
	PatientgetSingleIndexAddModel indexAddModel;
	TextView measureValueView;//测量值
	TextView timeValueView;//时间值
	private TextView messageTitleView;//主标题栏
	private TextView measureTitleView;//测量标题
	private TextView timeTitleView;//时间标题
	private TextView statisticsTitleView;//统计标题
	private TextView submitButton;//提交按钮
	private ListViewCompat listView;
	private PatientRecordAdapter adapter;
	/**
	 * Day of the record as a millisecond timestamp string from the "tp" extra; when it is empty,
	 * loadIndexData uses the current time instead.
	 */
	private String timeParam = null;
	private String topName = null;
	/**
	 * Prefix of the CacheStore key for the index-add model, also suffixed with the flag.
	 */
	String indexAddKey = "PATIENTRECORDADDMEASUREDATA.key";
	/**
	 * Values sent by submitAddRecord. They are set only in onActivityResult, so they stay null
	 * until a value comes back.
	 */
	private String indexValue1 = null;
	private String indexValue2 = null;
	/**
	 * Last non-empty returned values, passed to the value activity so it reopens with them.
	 */
	String selectedValue1 = null;
	String selectedValue2 = null;

	private void initViews() {
		measureTitleView = (TextView) findViewById(R.id.set_measure_title);
		measureValueView = (TextView) findViewById(R.id.set_measure_value);
		timeTitleView = (TextView) findViewById(R.id.set_measure_time_title);		
		timeValueView = (TextView) findViewById(R.id.set_measure_time_value);
		statisticsTitleView = (TextView) findViewById(R.id.statistics_titile);
		messageTitleView = (TextView) findViewById(R.id.patient_recort_adddata_message_title);
		submitButton = (TextView) findViewById(R.id.setvalue_button);
		listView = (ListViewCompat) findViewById(R.id.add_recorddata_listview);
		submitButton.setOnClickListener(this);	
		measureValueView.setOnClickListener(this);
		timeValueView.setOnClickListener(this);
		activityFlag = getIntent().getIntExtra(stateFlagKey, 0);
		model = (PatientRecordAddDataListModel) CacheStore.get(modelKey + activityFlag);
		timeParam = getIntent().getStringExtra("tp");
		topName = getIntent().getStringExtra("topname");
		indexAddModel = (PatientgetSingleIndexAddModel) CacheStore.get(indexAddKey + activityFlag);
		// Both requests start before refreshViews, so the first refresh uses only the cached
		// models.
		fetchIndexInfo();
		loadIndexData();
		refreshViews();
	}
	
	
     final void refreshViews() {
		// The ids start at 0 and stay 0 for flags outside 1 to 4, which leaves the resource titles
		// unset. For example, flag 2 takes the heart title, statistics title and heart measure
		// title strings.
		int titleid = 0;
		int messageid = 0;
		int valueid = 0;
		switch (activityFlag) {
		case 1:
			// 血压
			valueid = R.string.record_set_blood_title;
			messageid = R.string.record_set_statisticsdatatitle;
			titleid = R.string.blood_title;
			break;
		case 2:
			// 心率
			valueid = R.string.record_set_heart_title;
			messageid = R.string.record_set_statisticsdatatitle;
			titleid = R.string.heart_title;
			break;
		case 3:
			valueid = R.string.record_set_niaoliangtixing_title;
			messageid = R.string.record_set_statisticsdatatitle;
			titleid = R.string.niaoliangtixing_title;
			break;
		case 4:
			// 凝血酶
			valueid = R.string.record_set_thrombin_title;
			messageid = R.string.record_set_statisticsdatatitle;
			titleid = R.string.thrombin_title;
			break;
		}
		if (valueid != 0 && messageid != 0 && titleid != 0) {
			String title = getResources().getString(titleid);
			messageTitleView.setText(title);
			String message = getResources().getString(messageid);
			statisticsTitleView.setText("  " + message);
			String top = getResources().getString(valueid);
			measureTitleView.setText("  " + top);
		}
		// Model fields override the resource titles. desc_top is used unless it is empty or the
		// literal "null", and the header uses parent_name, falling back to topName from the
		// intent.
		if (model != null) {
			if (!TextUtils.isEmpty(model.desc_top) && !"null".equals(model.desc_top)) {
				measureTitleView.setText(model.desc_top);
			}
			if (!TextUtils.isEmpty(model.parent_name)) {
				String t = "添加" + model.parent_name + "记录";
				messageTitleView.setText(t);				

			}else if (!TextUtils.isEmpty(topName)) {
				String t = "添加" + topName + "记录";
				messageTitleView.setText(t);	
			}
		}
		// The adapter is built once and needs both models; later calls only push the current
		// models into it. Without a record model the method returns here, before the statistics
		// title is set.
		if (indexAddModel != null) {
			if (adapter == null) {
				if (model == null) {
					return;
				}
				adapter = new PatientRecordAdapter(this, indexAddModel, activityFlag, model.parent_id, timeParam);
				adapter.setRecordModel(model);				
				listView.setAdapter(adapter);
			}else {
				System.out.println("刷新适配器....");
				adapter.setRecordModel(model);
				adapter.setIndexModel(indexAddModel);
			}
			statisticsTitleView.setText(" " + indexAddModel.message);
		}
	}

	private void fetchIndexInfo() {
		NormSingleIndex normIndexInfo = new NormSingleIndex();
		RequestParams rp = normIndexInfo.getParams();
		// Only the flag is sent, as "type"; the listener is attached before reload() starts the
		// request.
		rp.put("type", activityFlag + "");
		normIndexInfo.setLoadListener(new MeasureDataChangeListCallback(PatientRecordAddMeasureDataChange.this));
		normIndexInfo.reload();
	}
	

	private void exit() {
		finish();
	}

	private void submitAddRecord() {
		NormInput indexadd = new NormInput();
		RequestParams rp = indexadd.getParams();
		rp.put("index_value1",indexValue1);
		rp.put("index_value2",indexValue2);
		rp.put("parent_id", model.parent_id+"");
		String message = timeValueView.getText().toString();
		try {
			// add_time is timeParam's day plus the current clock HH:mm, in seconds. At 08:30, for
			// example, "<day> 08:30" is parsed in the device time zone and divided by 1000.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			 		SimpleDateFormat formatyear = new SimpleDateFormat("yyyy-MM-dd");
			 		Date dateyear = new Date(Long.parseLong(timeParam));
			 		String yearDate = formatyear.format(dateyear);
			 		
			 		SimpleDateFormat formattime = new SimpleDateFormat("HH:mm");
			 		Date datetime = new Date(System.currentTimeMillis());
			 		String timeDate = formattime.format(datetime);
			 		
			message = yearDate + " "+ timeDate;
			long times = (format.parse(message).getTime()) / 1000;
			message = times + "";
			rp.put("add_time", message);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}	
		// message was overwritten with the add_time seconds above, so the view text has to be read
		// again.
		message = timeValueView.getText().toString();
		// With no chosen time, check_time is timeParam converted from milliseconds to seconds,
		// e.g. "5000" gives "5".
		if (TextUtils.isEmpty(message)) {
			rp.put("check_time", Long.parseLong(timeParam)/1000 + "");
		}else{
			// Otherwise the chosen HH:mm text is joined to timeParam's day, the same way add_time
			// is built.
			long times;
			try {
				times = Long.parseLong(timeParam);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				SimpleDateFormat formatyear = new SimpleDateFormat("yyyy-MM-dd");
				String yearDate = formatyear.format(new Date(times));
				String yearsdate = yearDate + " " + message;
				times = (format.parse(yearsdate).getTime()) / 1000;
				message = times + "";
				rp.put("check_time", message);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		indexadd.setLoadListener(new MeasureDataChangeSaveCallback(PatientRecordAddMeasureDataChange.this));
		indexadd.reload();
	}

	final void loadIndexData() {
		NormSingleIndexAddQuery normsingindex = new NormSingleIndexAddQuery();
		RequestParams rp = normsingindex.getParams();
		// The model's parent id is used when it is non-zero; otherwise the flag itself is sent as
		// the id.
		if (model != null && model.parent_id != 0) {			
			rp.put("id", model.parent_id+"");
		} else {
			rp.put("id", activityFlag + "");
		}
		// time is always sent in seconds: from the current clock when timeParam is empty,
		// otherwise timeParam divided by 1000.
		if (TextUtils.isEmpty(timeParam)) {
			rp.put("time", System.currentTimeMillis() / 1000 + "");
		} else {
			rp.put("time", Long.parseLong(timeParam)/1000 + "");
		}
		normsingindex.setLoadListener(new MeasureDataChangeSingleIndexCallback(PatientRecordAddMeasureDataChange.this));
		normsingindex.reload();
	}

	@Override
	public void onDataReceived(Object obj) {
		super.onDataReceived(obj);
		// Both null and Integer payloads reload the list, and Integer also shows the deletion
		// toast; any other payload reaches only the base class.
		if (obj == null) {
			loadIndexData();
		}else {
			if (obj != null && obj instanceof Integer) {//删除
				showToast(0, "删除成功");
				loadIndexData();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both index values are overwritten even with null, while selectedValue1 and
		// selectedValue2 keep the last non-empty ones. The shown text comes from the
		// "ACTIVITY_FLAG" extra and is what onClick checks before submitting.
		if (resultCode == 10000 && requestCode == 10000) {
			indexValue1 = null;
			indexValue2 =null;
			indexValue1 = data.getStringExtra("ONE-value");
			indexValue2 = data.getStringExtra("TWO-value");
			if (!TextUtils.isEmpty(indexValue1)) {
				selectedValue1 = indexValue1;
			}
			if (!TextUtils.isEmpty(indexValue2)) {
				selectedValue2 = indexValue2;
			}
			measureValueView.setText(data.getStringExtra("ACTIVITY_FLAG"));
		}else if(requestCode == 10001 && resultCode == 10001){//时间
			String s = data.getStringExtra("times");
			timeValueView.setText(s);
		}else if(resultCode == 10005){
			onDataReceived(null);
		}


	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		exit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_measure_time_value://跳转到时间
			// The current time text is handed over; a returned "times" extra is written back into
			// timeValueView by onActivityResult.
			PatientChangeTime.start(this, 0, timeValueView.getText().toString());
			break;
		case R.id.setvalue_button://提交测量数据
			// Submission needs some text in the value view.
			if (!TextUtils.isEmpty(measureValueView.getText().toString())) {
				submitAddRecord();
			}else {
				showToast(0, "请选择您的测量值");
			}
			break;
		case R.id.set_measure_value://选择测量值
			// The last non-empty values and the current header text are passed along so the value
			// screen reopens where it was left.
			PatientAddRecordDataDialogActivity.start(this, activityFlag, model,selectedValue1,selectedValue2, model.roll_desc_top, messageTitleView.getText().toString());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_record_data);
		// Exceptions from initViews are printed and swallowed, so a failure leaves the later setup
		// steps undone.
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
		// Views are refreshed on both pause and resume; once the adapter exists, only its models
		// are updated.
		refreshViews();
	}

    @Override
    protected void onResume() {
        super.onResume();
        refreshViews();
    }
}
