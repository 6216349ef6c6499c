/*
 * Clears the search text in ChatHistoryFragment on click.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener{
    final ChatHistoryFragment fragment;

    ClearInputClickListener(ChatHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.queryEdit.getText().clear();
    }
}
