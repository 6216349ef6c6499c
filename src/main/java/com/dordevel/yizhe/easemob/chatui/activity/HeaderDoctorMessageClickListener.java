/*
 * Opens the doctor page for the current chat partner when the header is clicked; toChatId is read
 * at click time.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class HeaderDoctorMessageClickListener implements View.OnClickListener{
    final ChatActivity activity;

    HeaderDoctorMessageClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DoctorMessageActivity.start(activity, activity.toChatId);
    }
}
