/*
 * Edits one existing measurement record. initViews reads the record id, shown value, time, flag
 * and model from the launching intent, reduces the shown value text to its bare number or numbers,
 * and keeps them in indexValue1 and indexValue2. Tapping the value or the time starts other
 * activities, and onActivityResult overwrites those fields or the time text with what they return.
 * Submitting sends a NormIndexEdit request with the id, the values, the parent id and a check time
 * in seconds, built from the "tp" day plus the chosen clock time. Titles come from the model when
 * one was passed, and they are reapplied on every pause and resume.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.api.NormIndexEdit;
import com.dordevel.yizhe.util.http.model.PatientRecordAddDataListModel;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PatientRecordAddMeasureDataBianjiChange extends com.dordevel.yizhe.base.BaseActivity implements View.OnClickListener{
	/**
	 * Intent extra key for activityFlag; a flag of 1 marks a record whose shown value holds two
	 * values on two text lines.
	 */
	private static String stateFlagKey = "ACTIVITY.FLAG.STATE";
	/**
	 * Intent extra key under which the serializable PatientRecordAddDataListModel arrives.
	 */
	private static String modelKey = "SERIALIZABLE.MODEL";
	private int activityFlag;
	private int requestCode = 10003;
	private PatientRecordAddDataListModel model;
	private TextView measureTitleView;//测量标题
	private TextView timeTitleView;//时间标题
	private TextView timeValueView;//时间值
	private TextView valueView;//测量值
	private TextView submitButton;//提交按钮
	private TextView messageTitleView;//主标题栏
	/**
	 * Day of the record as a millisecond timestamp string from the "tp" extra; submitRecord uses
	 * only its yyyy-MM-dd part.
	 */
	private String timeParam = null;
	private String measureValue = null;
	private String measureTime = null;
	private String measureValue2 = null;
	/**
	 * These markers replace double and single spaces while the shown value is parsed; each is two
	 * characters long, which is why the parsing skips +2 past markerC.
	 */
	private String markerC = "%C";
	private String markerD = "%D";
	private String indexValue1 = null;
	private String indexValue2 = null;
	/**
	 * Server id of the edited record, from the "id" extra; it is 0 when the extra is absent.
	 */
	private int recordId = 0;

	private void initViews() {
		measureTitleView = (TextView) findViewById(R.id.sset_measure_title);
		timeTitleView = (TextView) findViewById(R.id.sset_measure_time_title);		
		timeValueView = (TextView) findViewById(R.id.sset_measure_time_value);
		messageTitleView = (TextView) findViewById(R.id.spatient_recort_adddata_message_title);
		valueView = (TextView) findViewById(R.id.sset_measure_value);
		submitButton = (TextView) findViewById(R.id.ssetvalue_button);
		submitButton.setOnClickListener(this);	
		valueView.setOnClickListener(this);
		timeValueView.setOnClickListener(this);
		activityFlag = getIntent().getIntExtra(stateFlagKey, 0);
		if(getIntent().getExtras()!=null){
			model =(PatientRecordAddDataListModel) getIntent().getExtras().get(modelKey);
		}
		recordId = getIntent().getIntExtra("id", 0);
		measureValue = getIntent().getStringExtra("value");
		measureTime = getIntent().getStringExtra("time");
		// The raw text is shown before parsing, so the views keep labels and units while the
		// fields below end up with only the numbers.
		valueView.setText(measureValue);
		timeValueView.setText(measureTime);
		// For flag 1 the text is split at the first "\r\n", and each line is cut to the text
		// between its first double space and the next single space. For example, "A  120 mmHg\r\nB
		// 80 mmHg" becomes "A%C120%DmmHg" and then "120", and the second line gives "80".
		if (activityFlag == 1) {
			if (!TextUtils.isEmpty(measureValue)) {
				// If the "\r\n" or a marker is missing, indexOf returns -1 and substring throws;
				// onCreate catches this, so the later setup steps (the value copies, timeParam and
				// titles) do not run.
				String s1 = measureValue.substring(0, measureValue.indexOf("\r\n"));
	            String s2 = measureValue.substring(measureValue.indexOf("\r\n")+2, measureValue.length()); 
	            measureValue = s1.replace("  ", markerC).replace(" ", markerD);
	            measureValue2 = s2.replace("  ", markerC).replace(" ", markerD);
	            measureValue = measureValue.substring(measureValue.indexOf(markerC)+2, measureValue.indexOf(markerD));
	            measureValue2 = measureValue2.substring(measureValue2.indexOf(markerC)+2, measureValue2.indexOf(markerD));
			}
        }else {
        	// Single-value records get the same cut on the whole text, e.g. "A  72 bpm" gives
        	// "72".
        	if (!TextUtils.isEmpty(measureValue)) {
         		measureValue = measureValue.replace("  ", markerC).replace(" ", markerD);
         		measureValue = measureValue.substring(measureValue.indexOf(markerC)+2, measureValue.indexOf(markerD));
			}
		}
		// The shown values are sent unless the picker replaces them.
		indexValue1 = measureValue;
		indexValue2 = measureValue2;
        timeParam = getIntent().getStringExtra("tp");
		refreshTitles();
	}

	/**刷新标题*/
	private void refreshTitles() {
		// With a model, the header reads "编辑" + parent_name + "记录" and the time title shows
		// desc_top; without one, fixed texts are used.
		if (model != null) {
			String t = "编辑" + model.parent_name + "记录";
			messageTitleView.setText(t);
			String message = model.desc_top;
			timeTitleView.setText(message);
		}else {
			String t = "编辑记录";
			messageTitleView.setText(t);
			timeTitleView.setText("设置本次测量记录");
		}
	}
	
	final void exit() {
		finish();
	}

	private void submitRecord() {
		NormIndexEdit indexadd = new NormIndexEdit();
		RequestParams rp = indexadd.getParams();
		rp.put("id", recordId+"");
		rp.put("index_value1",indexValue1);
		rp.put("index_value2",indexValue2);
		rp.put("parent_id", model.parent_id+"");
		String message = timeValueView.getText().toString();
		try {
			long times;

			// With no chosen time, the day comes from timeParam and HH:mm from the current clock,
			// e.g. the day plus "08:30". The result is parsed in the device time zone and divided
			// by 1000 to give seconds.
			if (TextUtils.isEmpty(message)) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				
		 		SimpleDateFormat formatyear = new SimpleDateFormat("yyyy-MM-dd");
		 		Date dateyear = new Date(Long.parseLong(timeParam));
		 		String yearDate = formatyear.format(dateyear);
		 		
		 		SimpleDateFormat formattime = new SimpleDateFormat("HH:mm");
		 		Date datetime = new Date(System.currentTimeMillis());
		 		String timeDate = formattime.format(datetime);
		 		
		 		message = yearDate + " "+ timeDate;
				times = (format.parse(message).getTime()) / 1000;
				message = times + "";
				rp.put("check_time", message);
			}else{
				// Otherwise the view text is appended to the day and must match HH:mm for the
				// parse to succeed.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		 		SimpleDateFormat formatyear = new SimpleDateFormat("yyyy-MM-dd");
		 		Date dateyear = new Date(Long.parseLong(timeParam));
		 		String yearDate = formatyear.format(dateyear);
		 		String yearsdate = yearDate + " " + message;
				times = (format.parse(yearsdate).getTime()) / 1000;
				message = times + "";
				rp.put("check_time", message);
			}
			
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}	
		// The listener has to be attached before reload() starts the request.
		indexadd.setLoadListener(new MeasureDataChangeCallback(PatientRecordAddMeasureDataBianjiChange.this));
		indexadd.reload();
	}

	@Override
	public void onDataReceived(Object obj) {
		super.onDataReceived(obj);
			// Only an Integer payload shows the deletion toast; other payloads reach only the base
			// class.
			if (obj != null && obj instanceof Integer) {//删除
				showToast(0, "删除成功");
			}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 10000 comes back from the value picker. indexValue1 and indexValue2 start as the
		// shown values and are replaced here.
		if (resultCode == 10000 && requestCode == 10000) {
			// Both values are overwritten even with null. measureValue and measureValue2 take only
			// non-empty results, so the value activity reopens with the last real values. The
			// shown text comes from the "ACTIVITY_FLAG" extra, which is what onClick checks before
			// submitting.
			indexValue1 = null;
			indexValue2 =null;
			indexValue1 = data.getStringExtra("ONE-value");
			indexValue2 = data.getStringExtra("TWO-value");
			if (!TextUtils.isEmpty(indexValue1)) {
				measureValue = indexValue1;
			}
			if (!TextUtils.isEmpty(indexValue2)) {
				measureValue2 = indexValue2;
			}
			valueView.setText(data.getStringExtra("ACTIVITY_FLAG"));
		}else if(requestCode == 10001 && resultCode == 10001){//时间
			// This "times" text is what submitRecord later joins to the day from timeParam.
			String s = data.getStringExtra("times");
			timeValueView.setText(s);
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
		case R.id.sset_measure_time_value://跳转到时间
			PatientChangeTime.start(this, 0, timeValueView.getText().toString());
			break;
		case R.id.sset_measure_value://选择测量值
			// The current values are handed over so the next screen starts from them;
			// roll_desc_top is sent only when a model exists.
			PatientAddRecordDataDialogActivity.start(this, activityFlag, model, measureValue, measureValue2, model == null ? null : model.roll_desc_top, messageTitleView.getText().toString());
			break;
		case R.id.ssetvalue_button://提交测量数据
			// Submission is refused until the value view shows some text.
			if (!TextUtils.isEmpty(valueView.getText().toString())) {
				submitRecord();
			}else {
				showToast(0, "请选择您的测量值");
			}
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_record_data_bianji);
		// Any exception from initViews is printed and swallowed, leaving whatever setup finished
		// before it.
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
		// Titles are rebuilt from the model on both pause and resume.
		refreshTitles();
	}

    @Override
    protected void onResume() {
        super.onResume();
        refreshTitles();
    }
}
