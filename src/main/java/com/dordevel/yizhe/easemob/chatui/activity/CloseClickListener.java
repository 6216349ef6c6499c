/*
 * Finishes the owning SystemDynamicsActivity on any click of the view this listener is attached
 * to.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class CloseClickListener
    implements View.OnClickListener
{

    CloseClickListener(SystemDynamicsActivity systemDynamicsActivity) {
        super();
        owner = systemDynamicsActivity;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }

    final SystemDynamicsActivity owner;
}
