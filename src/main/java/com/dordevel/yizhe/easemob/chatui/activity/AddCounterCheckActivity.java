/*
 * Lets the user create or edit a follow-up check reminder made of a date, a reminder-frequency
 * option and a required note. onCreate reads the extras written by start or startForEdit into
 * fields, and refreshViews fills the views from them. The same three fields (remindTime, note,
 * counterCheckId) pick the screen title and also decide, in saveCounterCheck, whether
 * editCounterCheck or addCounterCheck sends the request. The frequency comes back through
 * onActivityResult, and the date is chosen in a DatePickerDialog or returned with result code
 * 10001; the save methods read the TextViews, not the fields.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordevel.yizhe.util.ReminderConfig;
import com.dordevel.yizhe.util.http.api.NormReviewRemindAdd;
import com.dordevel.yizhe.util.http.api.NormReviewRemindEdit;
import com.dordevel.yizhe.view.ClearEditText;
import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.widget.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddCounterCheckActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Shows the check date as yyyy-MM-dd; the save methods parse this text, not remindTime, to
	 * build check_time.
	 */
	TextView dateText;
	private TextView titleText;
	private TextView frequencyText;

	private ClearEditText noteEdit;

    /**
     * Index into ReminderConfig.reminderOptions, sent as the type parameter; in saveCounterCheck,
     * typeIndex-1 is the number of days the reminder comes before the check date.
     */
    private int typeIndex = 0;

	/**
	 * Server id of the reminder being edited; 0 means add mode.
	 */
	private int counterCheckId = 0;

	/**
	 * Check time in seconds since the epoch, from the time extra; 0 when the screen was opened by
	 * start.
	 */
	long remindTime = 0;
	

	/**
	 * Passed on unchanged to PatientChangeTime when the frequency view is clicked.
	 */
	private String tp = null;

	private String note = null;

	private void refreshViews() {
		System.out.println("复查时间::" + remindTime);
		// The edit title needs time, note and id all present; if any one is missing the add title
		// is shown, which matches the branch in saveCounterCheck.
		if (remindTime<=0 || TextUtils.isEmpty(note) || counterCheckId==0) {
			titleText.setText("添加复查提醒");
		}else{
			titleText.setText("编辑复查提醒");
		}

		if (!TextUtils.isEmpty(note)) {
			noteEdit.setText(note);
		}

		long times = remindTime;
		// A zero time falls back to now, taken in seconds so that the *1000 below gives
		// milliseconds for Date.
		if (times==0) {
			times = System.currentTimeMillis()/1000;
		}
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		dateText.setText(formatter.format(new Date(times*1000)));

		// A type outside the options array leaves the frequency text as it is.
		if (typeIndex>=0 && typeIndex<ReminderConfig.reminderOptions.length) {
			frequencyText.setText(ReminderConfig.reminderOptions[typeIndex]);
		}

	}
	/**
	 * Each argument of -1 is replaced by today's value from Calendar; month is zero-based, as
	 * DatePickerDialog expects.
	 */
	final void showDatePicker(int defYear,int defMonth, int defDay) {
		Calendar c =  Calendar.getInstance();
		int year = defYear==-1? c.get(Calendar.YEAR) : defYear;
		int month = defMonth==-1? c.get(Calendar.MONTH) : defMonth;
        int day = defDay==-1? c.get(Calendar.DAY_OF_MONTH) : defDay;
		DatePickerDialog dDialog = new DatePickerDialog(this,new DateSetListener(this,year,month,day), year, month,day);
		try {
			dDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Opens in add mode: with no id, time or note extras, onCreate reads the defaults 0 and null.
	 */
	public static  void start(Context context,String tp ){
		Intent intent = new Intent(context,AddCounterCheckActivity.class);
		intent.putExtra("tp", tp);
		context.startActivity(intent);
	}
	/**
	 * Opens in edit mode; time is in seconds and is read back with getIntExtra, so it has to fit
	 * an int.
	 */
	public static  void startForEdit(Context context,String tp,int time,int type,String note,int id ){
		Intent intent = new Intent(context,AddCounterCheckActivity.class);
		intent.putExtra("tp", tp);
		intent.putExtra("id", id);
		intent.putExtra("time", time);
		intent.putExtra("type", type);
		intent.putExtra("note", note);
		context.startActivity(intent);
	}

	private void addCounterCheck() {
		NormReviewRemindAdd request = new NormReviewRemindAdd();
		RequestParams params = request.getParams();
		try {
			params.put("type", typeIndex+"");//提醒类型
			params.put("note", noteEdit.getText().toString());
			// The displayed date parses to local midnight and is sent in seconds; an empty date
			// text sends the current time instead.
			String times = dateText.getText().toString();
			if(TextUtils.isEmpty(times)){
				params.put("check_time", (System.currentTimeMillis()/1000)+"");//提醒时间
			}else{
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
				params.put("check_time", formatter.parse(times).getTime()/1000 + "");//提醒时间
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		request.setLoadListener(new AddCounterCheckCallback(this));

	    request.reload();
	}
	private void editCounterCheck() {
		NormReviewRemindEdit request = new NormReviewRemindEdit();
		// Keeps the edited note in the field as well as sending it.
		note = noteEdit.getText().toString();

		RequestParams params = request.getParams();
		try {
			params.put("note", note+"");
			params.put("type", typeIndex+"");
			params.put("id", counterCheckId+"");
			String times = dateText.getText().toString();
			if(TextUtils.isEmpty(times)){
				params.put("check_time", (System.currentTimeMillis()/1000)+"");//提醒时间
			}else{
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
				params.put("check_time", formatter.parse(times).getTime()/1000 + "");//提醒时间
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		request.setLoadListener(new AddCounterCheckCallback2(this));

	    request.reload();
	}	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results are told apart by resultCode, not requestCode: 10002 carries the frequency label
		// and its index, 10001 a date string in yyyy-MM-dd.
		if (resultCode==10002) {
			frequencyText.setText(data.getStringExtra("TIME"));
			typeIndex = data.getIntExtra("timevalue", 0);
		}else if(resultCode==10001){
				dateText.setText(data.getStringExtra("times"));
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_txsj_tv:
			 PatientChangeTime.start(this,1,tp);
			break;
		case R.id.set_fcsj_tv:
			// The date is rewritten as yyyy-MM|dd so that year, month and day can be cut out
			// around the first '-' and the '|'; with no date text, remindTime is formatted
			// instead.
			String dates = dateText.getText().toString();
			if (TextUtils.isEmpty(dates)) {
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM|dd");
				dates = formatter.format(new Date(remindTime*1000));
			}else{
				try {
					SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
					dates =	new SimpleDateFormat("yyyy-MM|dd").format(new Date((format2.parse(dates).getTime())));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			System.out.println("时间:::"+dates);
			if (TextUtils.isEmpty(dates)) {
				showDatePicker(-1,-1,-1);
				return;
			}
			// The year is the text before '-', the month the text between '-' and '|' (minus 1 for
			// the zero-based picker), and the day the text after '|'.
			showDatePicker(Integer.parseInt(dates.substring(0, dates.indexOf("-"))),
					Integer.parseInt(dates.substring(dates.indexOf("-") + 1,dates.indexOf("|"))) - 1,
					Integer.parseInt(dates.substring(dates.indexOf("|") + 1,dates.length())));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_addcountercheck);

		titleText = (TextView)findViewById(R.id.message_title);
		dateText = (TextView) findViewById(R.id.set_fcsj_tv);
		frequencyText = (TextView) findViewById(R.id.set_txsj_tv);

		noteEdit = (ClearEditText) findViewById(R.id.edit_beizhu_et);

		frequencyText.setOnClickListener(this);
		dateText.setOnClickListener(this);

		// When launched by start these extras are missing, which leaves remindTime and
		// counterCheckId at 0 and note null.
		tp = getIntent().getStringExtra("tp");
		remindTime = getIntent().getIntExtra("time", 0);
		note = getIntent().getStringExtra("note");
		typeIndex = getIntent().getIntExtra("type", 0);
		counterCheckId = getIntent().getIntExtra("id", 0);

		refreshViews();

	}


	/**
	 * Save button handler: the date and the note must both be filled in before any request goes
	 * out.
	 */
	public void saveCounterCheck(View view) {
		if (TextUtils.isEmpty(dateText.getText().toString())) {
			showToast(0, "请设置复查时间");
			return;
		}else if(TextUtils.isEmpty(noteEdit.getText().toString())){
			showToast(0, "备注不能为空");
			return;
		}else{
			try {
				// Example: with typeIndex 3 the reminder falls two days before midnight of the
				// check date, typeIndex 1 puts it on that date and typeIndex 0 one day after; a
				// reminder instant already past blocks the save.
				long time = new SimpleDateFormat("yyyy-MM-dd").parse(dateText.getText().toString()).getTime();
				// 提醒时间为复查日期前 (typeIndex-1) 天
				if (time - ((typeIndex-1) * (60*60*24*1000)) < System.currentTimeMillis()) {
					ToastUtil.showDefaultToast(this, "您所选的提醒时间已过！请重新选择。");
					return;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}


		// Same test as in refreshViews, so the title shown matches the request that goes out.
		if (remindTime > 0 && !TextUtils.isEmpty(note) && counterCheckId!=0) {
			editCounterCheck();
		}else{
			addCounterCheck();
		}
	}
}
