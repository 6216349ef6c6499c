/*
 * Dismisses the owner's callDialog on click; owner.callDialog must already be set when the click
 * arrives, because it is used directly.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class DismissDialogListener
    implements View.OnClickListener
{

    DismissDialogListener(SettingAbout settingAbout) {
        owner = settingAbout;
    }

    @Override
    public void onClick(View view) {
        owner.callDialog.dismiss();
    }

    final SettingAbout owner;
}
