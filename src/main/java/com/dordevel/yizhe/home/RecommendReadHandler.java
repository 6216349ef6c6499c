/*
 * Handler that moves the activity's pager to currentSlide for any message it receives; the message
 * contents are not read.
 */
package com.dordevel.yizhe.home;

import android.os.Handler;
import android.os.Message;

class RecommendReadHandler extends Handler {

    final RecommendReadActivity activity;

    RecommendReadHandler(RecommendReadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.pager.setCurrentItem(activity.currentSlide);
    }
}
