/*
 * Writes the date picked in the birthday dialog into PatientMessageActivity's patient_birthday
 * view as yyyy-MM-dd. It also keeps the same date as Unix time in seconds.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.DatePickerDialog;
import android.text.format.DateUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

import java.util.Calendar;

class PatientBirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    private long selectedTimestamp;

    final PatientMessageActivity activity;

    PatientBirthdayDateSetListener(final PatientMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
        TextView tv = (TextView) activity.findViewById(R.id.patient_birthday);

        // DatePicker months are zero-based, so 1 is added. A single-digit month or day gets a
        // leading zero: year 1990, month 2 and day 5 become 1990-03-05.
        String Newmonth = (month + 1) + "";
        String NewdayOfMonth = dayOfMonth + "";
        if (Newmonth.length() == 1) {
            Newmonth = "0" + Newmonth;
        }
        if (NewdayOfMonth.length() == 1) {
            NewdayOfMonth = "0" + NewdayOfMonth;
        }

        tv.setText(year + "-" + Newmonth + "-" + NewdayOfMonth);
        Calendar c = Calendar.getInstance();
        // Calendar.set changes only the date, so the hour, minute and second stay at the current
        // time in the default time zone. Dividing by SECOND_IN_MILLIS turns milliseconds into
        // seconds.
        c.set(year, month, dayOfMonth);
        selectedTimestamp = c.getTimeInMillis() / DateUtils.SECOND_IN_MILLIS;
    }
}
