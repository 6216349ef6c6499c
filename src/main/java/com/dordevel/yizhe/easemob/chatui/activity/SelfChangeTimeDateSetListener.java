/*
 * Checks the date picked for PatientSelfChangeTime and writes it into the given TextView as
 * yyyy-MM-dd. A date later than now shows a toast and reopens the picker for the same view instead
 * of being accepted. Otherwise the view is updated and the date is also kept as Unix seconds.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.DatePickerDialog;
import android.text.format.DateUtils;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class SelfChangeTimeDateSetListener implements DatePickerDialog.OnDateSetListener {

    private long selectedTimestamp;

    final PatientSelfChangeTime time;

    private final TextView textView;

    SelfChangeTimeDateSetListener(final PatientSelfChangeTime time,
            final TextView textView) {
        this.time = time;
        this.textView = textView;
    }

    @Override
    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
        // Months from DatePicker are zero-based, so 1 is added. Single-digit values get a leading
        // zero: year 2015, month 0 and day 9 become 2015-01-09.
        String Newmonth = (month + 1) + "";
        String NewdayOfMonth = dayOfMonth + "";
        if (Newmonth.length() == 1) {
            Newmonth = "0" + Newmonth;
        }
        if (NewdayOfMonth.length() == 1) {
            NewdayOfMonth = "0" + NewdayOfMonth;
        }
        String time = year + "-" + Newmonth + "-" + NewdayOfMonth;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String th = sdf.format(new Date(System.currentTimeMillis()));


        try {
            // Today is accepted without parsing. Any other date is parsed as local midnight and
            // compared with the current time, so tomorrow's midnight is later than now and is
            // rejected.
            if (!th.equals(time)) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                long t = sdf1.parse(time).getTime();
                if (t > System.currentTimeMillis()) {
                    this.time.showToast(Toast.LENGTH_SHORT, "不能选择今天以后的时间");
                    this.time.showDatePicker(this.textView);
                    // Returning here leaves the TextView unchanged while the picker opens again.
                    return;
                }
            }
        } catch (ParseException e) {
            // If parsing fails, only the stack trace is printed, and the picked date is still
            // written below.
            e.printStackTrace();
        }

        textView.setText(time);
        Calendar c = Calendar.getInstance();
        // Calendar.set changes only the date and keeps the current time of day, so the stored
        // seconds are the picked date at the present clock time.
        c.set(year, month, dayOfMonth);
        selectedTimestamp = c.getTimeInMillis() / DateUtils.SECOND_IN_MILLIS;
    }
}
