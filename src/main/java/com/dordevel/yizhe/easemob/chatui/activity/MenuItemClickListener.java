/*
 * Passes the menu item's text to the activity's menu handler, then closes the popup.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener{
    final ChatActivity activity;
    private final String text;

    MenuItemClickListener(ChatActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // The text given at construction selects the action, so each menu item needs its own
        // listener.
        activity.handleMenuAction(text);
        activity.menuPopup.dismiss();
    }
}
