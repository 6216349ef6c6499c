/*
 * Reacts when the month pager settles on a page. It takes that page's date from the fragment's
 * month date list and selects it. It then recomputes the week row, which the scroll handling uses.
 * Landing on position 1 or 40 rebuilds the month pager around that date.
 */
package com.dordevel.yizhe.fragment;

import android.support.v4.view.ViewPager;
import android.util.Log;

import java.text.SimpleDateFormat;

class DatePageChangeListener implements ViewPager.OnPageChangeListener {
    
    final NewRecordFragment fragment;
    
    DatePageChangeListener(NewRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        
    }

    @Override
    public void onPageSelected(int position) {
    	Log.e("tem110", position+"");
        // Position indexes monthDates directly, so that list must have an entry for every page the
        // pager can show.
        fragment.selectedDate = fragment.monthDates.get(position);
        
        fragment.setSelectedDate(fragment.selectedDate);
        
        fragment.currentWeekRow = fragment.getRowOfDate(fragment.selectedDate);
        System.out.println(fragment.currentWeekRow+"down_index"+new SimpleDateFormat("yyyy-MM-dd").format(fragment.selectedDate));
        // Only pages 1 and 40 trigger a rebuild, which re-centres the pager on the selected date's
        // month.
        switch (position) {
            case 1: {
                fragment.refreshMonthPager(fragment.monthDates.get(position));
            }
                break;
            case 40: {
                fragment.refreshMonthPager(fragment.monthDates.get(position));
            }
            default:
                break;
        }
    }
    
}
