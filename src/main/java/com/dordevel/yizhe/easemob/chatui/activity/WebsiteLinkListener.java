/*
 * On click, opens a fixed website in WebContainerActivity with the same two flags (false, true)
 * that DynamicItemClickListener2 passes for dynamics links.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

import com.dordevel.yizhe.util.WebContainerActivity;

class WebsiteLinkListener
    implements View.OnClickListener
{

    WebsiteLinkListener(SettingAbout settingAbout) {
        owner = settingAbout;
    }

    @Override
    public void onClick(View view) {
        WebContainerActivity.startWebActivityWithShare(owner, "http://www.vendor.example", false, true);
    }

    final SettingAbout owner;
}
