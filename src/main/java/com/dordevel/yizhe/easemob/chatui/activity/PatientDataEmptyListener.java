/*
 * A PhotoChangeListener whose grid click callback does nothing, so installing it leaves photo taps
 * without effect.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class PatientDataEmptyListener implements PatientDataActivity.PhotoChangeListener {

    PatientDataEmptyListener()
    {
    }

    @Override
    public void onGridItemClick(View v, final int pos) {
        // 不做处理
    }
}
