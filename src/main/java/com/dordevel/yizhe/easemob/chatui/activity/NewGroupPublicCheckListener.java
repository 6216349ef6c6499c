/*
 * Hides the invite hint while the public checkbox is checked and shows it when unchecked. This
 * matches group creation, where the invite checkbox is only passed for private groups.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.CompoundButton;

class NewGroupPublicCheckListener implements CompoundButton.OnCheckedChangeListener {

    final NewGroupActivity activity;

    NewGroupPublicCheckListener(NewGroupActivity newgroup)
    {
        this.activity = newgroup;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            // INVISIBLE keeps the hint's space, so the layout does not shift.
            activity.inviteHint.setVisibility(View.INVISIBLE);
        } else {
            activity.inviteHint.setVisibility(View.VISIBLE);
        }
    }}
