/*
 * Receives the date chosen for AddCounterCheckActivity, formats it as yyyy-MM-dd, rejects days
 * before today by reopening the picker, and otherwise writes the text into dateText. The initial
 * year, month and day kept at construction are what the picker reopens with.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final AddCounterCheckActivity activity;
    private final int initYear;
    private final int initMonth;
    private final int initDay;
    /**
     * Epoch seconds of the accepted date, set only when a date is accepted.
     */
    private long selectedTimeSeconds;

    DateSetListener(AddCounterCheckActivity activity, int initYear, int initMonth, int initDay) {
        this.activity = activity;
        this.initYear = initYear;
        this.initMonth = initMonth;
        this.initDay = initDay;
    }

    @Override
    public void onDateSet(DatePicker dp, int year, int month,
                          int dayOfMonth) {

        // DatePicker months start at 0, so March arrives as 2; with day 5 the padding below gives
        // "03" and "05".
        String Newmonth = month + 1 + "";
        String NewdayOfMonth = dayOfMonth + "";
        if (Newmonth.length() == 1) {
            Newmonth = "0" + Newmonth;
        }

        if (NewdayOfMonth.length() == 1) {
            NewdayOfMonth = "0" + NewdayOfMonth;

        }

        String time_ = year + "-" + Newmonth + "-" + NewdayOfMonth;
        try {
            // A selection equal to today skips the check, because parsing today gives midnight,
            // which is already earlier than the current time and would otherwise be rejected.
            String strNewDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            if (!strNewDate.equals(time_)) {

                // dates before today are rejected and the picker is shown again
                if ((new SimpleDateFormat("yyyy-MM-dd").parse(time_).getTime()) < System.currentTimeMillis()) {
                    activity.showToast(0, "不能选择今天以前的时间");
                    activity.showDatePicker(initYear, initMonth, initDay);
                    return;
                }
            }
        } catch (ParseException e) {
            // If parsing fails the date is still accepted below.
            e.printStackTrace();
        }
        activity.dateText.setText(time_);
        Calendar c = Calendar.getInstance();
        // Calendar.set changes only year, month and day, so the current time of day stays in the
        // result.
        c.set(year, month, dayOfMonth);
        selectedTimeSeconds = c.getTimeInMillis() / 1000;
    }
}
