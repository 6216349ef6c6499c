/*
 * Click handler that finishes TestSettingsActivity, closing the test settings screen when the view
 * is tapped.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final TestSettingsActivity activity;

    FinishClickListener(TestSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
