/*
 * Dismisses ChatActivity's menu popup on click.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class CloseMenuListener implements View.OnClickListener{
    final ChatActivity activity;

    CloseMenuListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuPopup.dismiss();
    }
}
