/*
 * Date picker callback for AddResultActivity: a future date shows a toast and reopens the picker.
 * Any other date is stored as startTime and written into the time label.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

import java.util.Calendar;

class DateSetHandler implements DatePickerDialog.OnDateSetListener {
	final AddResultActivity activity;

	DateSetHandler(AddResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {

		Calendar selectedDate = Calendar.getInstance();
		// Only the date fields are set, so the time of day stays at the current moment; picking
		// today gives a time at or just before the current time, and the date is accepted.
		selectedDate.set(year, month, dayOfMonth);
		if (selectedDate.getTimeInMillis() > System.currentTimeMillis()) {
			// A duration of 0 is the same value as Toast.LENGTH_SHORT.
			activity.showToast(0, "时间不能超过今天！");
			activity.showDatePicker();
		} else {
			// startTime is in seconds; a refused date is not kept.
			activity.startTime = selectedDate.getTimeInMillis() / 1000;
			TextView tv = (TextView) activity.findViewById(R.id.add_result_change_time_value_text);
			// month is zero-based, so picking March gives 2 and the label shows 3.
			tv.setText(new StringBuilder().append(year).append("年").append(month + 1).append("月")
					.append(dayOfMonth).append("日").toString());
		}

	}
}
