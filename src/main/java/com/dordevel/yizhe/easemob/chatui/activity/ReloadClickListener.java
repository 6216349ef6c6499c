/*
 * Click listener whose only action is to show DynamicStateFragment's popup menu.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class ReloadClickListener implements android.view.View.OnClickListener {
    final DynamicStateFragment fragment;

    ReloadClickListener(DynamicStateFragment dynamicstatefragment) {
        this.fragment = dynamicstatefragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.showPopupMenu();
    }
}
