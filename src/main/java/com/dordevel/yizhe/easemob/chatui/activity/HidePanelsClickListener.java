/*
 * Collapses the extra input panels on click: the more container, panel and options are hidden and
 * the normal icon replaces the checked one. It is the same set as the touch listeners but without
 * hiding the keyboard.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class HidePanelsClickListener implements View.OnClickListener{
    final ChatActivity activity;

    HidePanelsClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreContainer.setVisibility(View.GONE);
        activity.normalIcon.setVisibility(View.VISIBLE);
        activity.checkedIcon.setVisibility(View.INVISIBLE);
        activity.panelLayout.setVisibility(View.GONE);
        activity.optionsLayout.setVisibility(View.GONE);
    }
}
