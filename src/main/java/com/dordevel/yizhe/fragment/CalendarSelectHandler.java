/*
 * Keeps the record fragment's calendar in step with a day tap on one month page. It stores the
 * tapped row and date on the fragment and may move the month pager one page either way. It then
 * loads that day's records.
 */
package com.dordevel.yizhe.fragment;

import com.dordevel.yizhe.view.calendarview.CalendarPageSwitcher;
import com.dordevel.yizhe.view.calendarview.CalendarView;

import java.util.Date;

/**
 * Each month page gets its own handler, built with that page's index, so that the page moves are
 * relative to the page that was tapped.
 */
class CalendarSelectHandler implements CalendarView.CalendarSelectListener {
    final NewRecordFragment.MonthPagerAdapter outer;
    private final int currentPage;

    CalendarSelectHandler(NewRecordFragment.MonthPagerAdapter outer, int currentPage) {
        this.outer = outer;
        this.currentPage = currentPage;
    }

    @Override
    public void onCalendarDaySelected(Date selectedStartDate, Date selectedEndDate, Date downDate, int rowof,
            int thespecialId) {
        // The row is saved before any page move, so the scroll logic can later work out where the
        // tapped week sits.
        outer.fragment.currentWeekRow = rowof;
        outer.fragment.selectedDate = downDate;
        // An id of 1 steps the pager back one page and an id of 3 steps it forward; any other id
        // leaves the page as it is.
        switch (thespecialId) {
            case 1:
                // A switcher built from the adapter's context is applied to the pager before each
                // animated move.
                new CalendarPageSwitcher(outer.context).applyTo(outer.fragment.monthPager);
                outer.fragment.monthPager.setCurrentItem(currentPage - 1, true);
                break;
            case 3:
                new CalendarPageSwitcher(outer.context).applyTo(outer.fragment.monthPager);
                outer.fragment.monthPager.setCurrentItem(currentPage + 1, true);
                break;
            default:
                break;
        }
        // This runs for every id, so records load for the tapped date even when the page also
        // changes.
        outer.fragment.currentDate = downDate;
        outer.fragment.loadRecords(downDate);
    }

}
