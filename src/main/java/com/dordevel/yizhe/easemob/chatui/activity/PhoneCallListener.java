/*
 * On click, places a direct phone call to a fixed number through ACTION_CALL, then dismisses the
 * owner's call dialog.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PhoneCallListener
    implements View.OnClickListener
{

    PhoneCallListener(SettingAbout settingAbout) {
        owner = settingAbout;
    }

    @Override
    public void onClick(View view) {
        // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE permission.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:400-000-0000"));
        owner.startActivity(intent);
        owner.callDialog.dismiss();
    }

    final SettingAbout owner;
}
