/*
 * When clicked, opens the link of the banner picture at its fixed index, with sharing enabled.
 */
package com.dordevel.yizhe.home;

import android.view.View;

import com.dordevel.yizhe.util.WebContainerActivity;

class RecommendPicClickListener implements View.OnClickListener {

    final RecommendReadActivity.MyViewPagerAdapter adapter;
    private final int index;

    RecommendPicClickListener(RecommendReadActivity.MyViewPagerAdapter adapter, int index) {

        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The size check skips a click whose index is no longer inside currentPics, for example
        // after the list shrank.
        if (adapter.activity.currentPics.size() > index) {
            WebContainerActivity
                    .startWebActivityWithShare(adapter.activity, adapter.activity.currentPics.get(index).link, false,
                            true);
        }
    }
}
