/*
 * Records a date picked in the week calendar as the fragment's current date and refreshes the
 * month pager to show it.
 */
package com.dordevel.yizhe.fragment;

import com.dordevel.yizhe.view.calendarview.SingleCalendarView;

import java.util.Date;

class SingleDateSelectListener implements SingleCalendarView.OnDateSelectListener {
    final NewRecordFragment.WeekPagerAdapter outer;

    SingleDateSelectListener(NewRecordFragment.WeekPagerAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onDateSelected(Date selectedStartDate, Date selectedEndDate, Date downDate) {

        outer.fragment.currentDate = downDate;
        outer.fragment.refreshMonthPager(downDate);
    }
}
