/*
 * Back button of PatientMessageActivity: it finishes the activity and makes no request.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class PatientMessageBackClick implements View.OnClickListener {

    final PatientMessageActivity activity;

    PatientMessageBackClick(final PatientMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
