/*
 * Keeps the activity's currentSlide in step with the selected banner page. It lights the dot that
 * matches the page and resets every other dot to the normal image.
 */
package com.dordevel.yizhe.home;

import android.support.v4.view.ViewPager;

import com.dordevel.yizhe.base.R;

class RecommendPageChangeListener implements ViewPager.OnPageChangeListener {

    final RecommendReadActivity activity;

    RecommendPageChangeListener(RecommendReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentSlide is the page that RecommendReadHandler later moves the pager to.
        activity.currentSlide = position;
        // Example: with 3 dots and position 1, dot 1 gets the selected image and dots 0 and 2 get
        // the normal one.
        for (int i = 0; i < activity.dots.length; i++) {
            if (position == i) {
                activity.dots[i].setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.welcome_dolt_pre));
            } else {
                activity.dots[i].setImageDrawable(activity.getResources().getDrawable(R.drawable.welcome_dolt_nor));
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
