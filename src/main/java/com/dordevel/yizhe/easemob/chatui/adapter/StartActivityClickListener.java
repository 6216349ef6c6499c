/*
 * Click handler that starts a fixed intent from the given activity. The intent is built once, when
 * the listener is made, and is reused unchanged on every tap.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens the given screen (big image, video) for a tapped chat row.
 */
class StartActivityClickListener implements View.OnClickListener {
    private final Activity activity;

    private final Intent intent;

    StartActivityClickListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(intent);
    }
}
