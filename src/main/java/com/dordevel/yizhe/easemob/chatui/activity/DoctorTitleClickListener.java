/*
 * Opens the doctor page for the chat partner, reaching ChatActivity through the
 * ExperienceTimeCallback that made it.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class DoctorTitleClickListener implements View.OnClickListener{
    final ExperienceTimeCallback callback;

    DoctorTitleClickListener(ExperienceTimeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // toChatId is read at click time.
        DoctorMessageActivity.start(callback.activity, callback.activity.toChatId);
    }
}
