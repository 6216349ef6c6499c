/*
 * Dismisses ChatActivity's menu popup on click.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class DismissMenuListener implements View.OnClickListener{
    final ChatActivity activity;

    DismissMenuListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuPopup.dismiss();
    }
}
