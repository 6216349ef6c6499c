/*
 * Opens the sybz URL from the private ALLURL preferences in WebContainerActivity.
 * TokenRequestHandler fills it, and null is passed until then. The code is identical to
 * OpenSybzWebClickListener.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

import com.dordevel.yizhe.util.WebContainerActivity;

class OpenSybzWebClickListenerTwo implements android.view.View.OnClickListener {
    final DoctorMessageActivity activity;

    OpenSybzWebClickListenerTwo(DoctorMessageActivity doctormessageactivity) {
        this.activity = doctormessageactivity;
    }

    @Override
    public void onClick(View v) {
        String url = activity.getSharedPreferences("ALLURL", 0).getString("sybz",
                null);
        WebContainerActivity.startWebActivityWithShare(activity, url,
                false, true);
    }
}
