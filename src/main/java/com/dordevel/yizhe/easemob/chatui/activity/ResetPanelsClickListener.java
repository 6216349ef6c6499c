/*
 * On click it marks the input bar active and collapses the more container, panel and options,
 * showing the normal icon in place of the checked one.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

import com.dordevel.yizhe.base.R;

class ResetPanelsClickListener implements View.OnClickListener{
    final ChatActivity activity;

    ResetPanelsClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The active background is set here directly, separate from the focus listener.
        activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
        activity.moreContainer.setVisibility(View.GONE);
        activity.normalIcon.setVisibility(View.VISIBLE);
        activity.checkedIcon.setVisibility(View.INVISIBLE);
        activity.panelLayout.setVisibility(View.GONE);
        activity.optionsLayout.setVisibility(View.GONE);

    }
}
