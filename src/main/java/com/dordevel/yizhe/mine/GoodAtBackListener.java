/*
 * Back button handler for GoodAtActivity; a click simply finishes the activity.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class GoodAtBackListener implements View.OnClickListener {
    final GoodAtActivity activity;

    GoodAtBackListener(GoodAtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
