/*
 * Forwards a popup menu choice to DynamicStateFragment, with its position and the matching
 * MenuItem from the list given at construction. It then dismisses the fragment's popup window.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.home.view.MenuItem;

import java.util.List;

class PopupItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final DynamicStateFragment fragment;
    private final List items;

    PopupItemClickListener(DynamicStateFragment dynamicstatefragment, List list) {
        this.fragment = dynamicstatefragment;
        this.items = list;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {
        fragment.onMenuItemSelected(arg2, (MenuItem) items.get(arg2));
        // Dismissal runs after the selection handler. Any exception it throws, such as from a null
        // popupWindow, is printed and swallowed.
        try {
            this.fragment.popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
