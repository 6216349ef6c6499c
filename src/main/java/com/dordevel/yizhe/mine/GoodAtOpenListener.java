/*
 * Click handler on HostInfoActivity that opens GoodAtActivity by calling its static start method.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class GoodAtOpenListener implements View.OnClickListener {
    final HostInfoActivity activity;

    GoodAtOpenListener(HostInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoodAtActivity.start(activity);
    }
}
