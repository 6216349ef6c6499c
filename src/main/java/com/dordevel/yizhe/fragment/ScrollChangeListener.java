/*
 * Shows or hides the week strip as the calendar scroll view moves. On each change it installs a
 * new touch listener that holds the latest and previous Y.
 */
package com.dordevel.yizhe.fragment;

import android.view.View;

import com.dordevel.yizhe.view.calendarview.mScrollView;

class ScrollChangeListener implements mScrollView.ScrollListener {
    final NewRecordFragment fragment;

    ScrollChangeListener(NewRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int x, final int currentY, int oldX, final int previousY) {
        // The threshold is six rows of a calendar that takes two fifths of the screen height, plus
        // 5 px. For example, a height of 1750 px gives 1750 × 2 / 5 = 700, then 700 / 7 × 6 = 600,
        // so 605.
        float offsetY = this.fragment.getResources().getDisplayMetrics().heightPixels * 2.0f / 5.0f / 7.0f * 6.0f
                + 5;
        if (currentY > offsetY) {
            this.fragment.weekPager.setVisibility(View.VISIBLE);

        } else if (currentY > (this.fragment.currentWeekRow - 1) * this.fragment.itemHeight) {
            if (this.fragment.selectedDate != null) {
                this.fragment.refreshWeekPager(this.fragment.selectedDate);
                this.fragment.selectedDate = null;
            }
            this.fragment.weekPager.setVisibility(View.VISIBLE);
        } else {
            this.fragment.weekPager.setVisibility(View.GONE);
        }

        // The listener is replaced on each scroll, so the touch handling always sees this change's
        // positions.
        this.fragment.scrollView.setOnTouchListener(new ScrollTouchListener(this, currentY, previousY));

    }

}
