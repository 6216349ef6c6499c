/*
 * Shows the owner's call dialog on any click by calling SettingAbout.showCallDialog.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class SettingAboutActionListener
    implements View.OnClickListener
{

    SettingAboutActionListener(SettingAbout settingAbout) {
        owner = settingAbout;
    }

    @Override
    public void onClick(View view) {
        owner.showCallDialog();
    }

    final SettingAbout owner;
}
