/*
 * Checks a picked examination date. A date later than now reopens the picker and shows a short
 * toast saying future times cannot be chosen. Any other date is written to csrq_tv and stored in
 * timestamp as seconds.
 */
package com.dordevel.yizhe.home;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.dordevel.yizhe.base.R;

import java.util.Calendar;

class PatientModifyDateListener implements DatePickerDialog.OnDateSetListener {

    final PatientDataPhotoModifyActivity activity;

    PatientModifyDateListener(PatientDataPhotoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // Only year, month and day are set and the calendar's time of day is kept. Because that
        // time was taken just before the check, picking today compares as not later than now and
        // is accepted.
        c.set(year, month, dayOfMonth);
        if (c.getTimeInMillis() > System.currentTimeMillis()) {
            activity.showDatePicker();
            activity.showToast(Toast.LENGTH_SHORT, "不能选择未来的检查时间");
        } else {
            TextView tv = (TextView) activity.findViewById(R.id.csrq_tv);
            // month is zero-based, which is why month + 1 is shown.
            tv.setText(new StringBuilder().append(year).append("年")
                    .append(month + 1).append("月").append(dayOfMonth)
                    .append("日"));
            activity.timestamp = c.getTimeInMillis() / 1000;
        }
    }

}
