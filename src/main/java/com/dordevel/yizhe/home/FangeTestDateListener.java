/*
 * Writes the picked date into the csrq_tv label and stores it on the activity as a Unix time in
 * seconds.
 */
package com.dordevel.yizhe.home;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

import java.util.Calendar;

class FangeTestDateListener implements DatePickerDialog.OnDateSetListener {

    final FangeTest activity;

    FangeTestDateListener(FangeTest activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
        TextView tv = (TextView) activity.findViewById(R.id.csrq_tv);
        // DatePicker months start at 0, so month + 1 is shown; month 0 is displayed as 1月.
        tv.setText(new StringBuilder().append(year).append("年").append(month + 1).append("月").append(dayOfMonth)
                .append("日"));
        // The calendar starts at the current instant and only year, month and day are replaced, so
        // startTime keeps the current time of day.
        Calendar c = Calendar.getInstance();
        c.set(year, month, dayOfMonth);
        // Milliseconds divided by 1000 give seconds.
        activity.startTime = c.getTimeInMillis() / 1000;
    }

}
