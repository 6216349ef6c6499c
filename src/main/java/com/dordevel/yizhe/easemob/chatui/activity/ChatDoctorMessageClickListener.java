/*
 * Opens the doctor detail page for the current chat partner on click.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class ChatDoctorMessageClickListener implements View.OnClickListener{
    final ChatActivity activity;

    ChatDoctorMessageClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // toChatId is read at click time, so it reflects any value set after this listener was
        // made.
        DoctorMessageActivity.start(activity, activity.toChatId);
    }
}
