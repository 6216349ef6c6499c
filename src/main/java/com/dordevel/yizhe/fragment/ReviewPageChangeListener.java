/*
 * Keeps the month calendar in step when the week pager changes page. The selected date becomes
 * that page's date in the fragment's week date list.
 */
package com.dordevel.yizhe.fragment;

import android.support.v4.view.ViewPager;
import android.util.Log;

class ReviewPageChangeListener implements ViewPager.OnPageChangeListener {
    
    final NewRecordFragment fragment;
    
    ReviewPageChangeListener(NewRecordFragment fragment) {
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
        Log.e("dao", position+"");
        fragment.selectedDate = fragment.weekDates.get(position);

        // The month pager is refreshed on every page change, so the month view follows the week
        // being viewed.
        fragment.refreshMonthPager(fragment.selectedDate);
        // Landing on position 1 or 4 rebuilds the week pager around that page's date.
        switch (position) {
            case 1: {

                fragment.refreshWeekPager(fragment.weekDates.get(position));
            }
            break;
            case 4: {
                fragment.refreshWeekPager(fragment.weekDates.get(position));
            }
            default:
                break;
        }
    }
    
}
