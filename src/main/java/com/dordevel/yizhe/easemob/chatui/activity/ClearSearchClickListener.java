/*
 * Click listener that empties DynamicStateFragment's search box in place through its Editable,
 * then hides the soft keyboard.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class ClearSearchClickListener implements android.view.View.OnClickListener {
    final DynamicStateFragment fragment;

    ClearSearchClickListener(DynamicStateFragment dynamicstatefragment) {
        this.fragment = dynamicstatefragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEdit.getText().clear();
        fragment.hideKeyboard();
    }
}
