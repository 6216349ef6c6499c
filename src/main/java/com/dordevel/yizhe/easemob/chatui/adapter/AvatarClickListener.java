/*
 * Click handler on a consult row's avatar: it reads the entry at its stored position from the
 * owning adapter's list and opens the doctor screen with that entry's did as a string.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

import com.dordevel.yizhe.easemob.chatui.activity.DoctorMessageActivity;

class AvatarClickListener implements View.OnClickListener {
    private final int position;
    final ConsultListAdapter owner;

    AvatarClickListener(ConsultListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {

        // 跳转到医生信息界面
        DoctorMessageActivity.start(owner.context, owner.askList.get(position).did + "");
    }
}
