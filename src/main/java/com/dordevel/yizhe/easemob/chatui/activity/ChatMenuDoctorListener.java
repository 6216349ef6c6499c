/*
 * Opens the doctor page for a fixed user id and closes the chat menu popup.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class ChatMenuDoctorListener implements View.OnClickListener{
    final ChatActivity activity;
    private final String userId;

    ChatMenuDoctorListener(ChatActivity activity, String userId) {
        this.activity = activity;
        // Fixed at construction, unlike the listeners that read activity.toChatId on each click.
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        DoctorMessageActivity.start(activity, userId);
        activity.menuPopup.dismiss();
    }
}
