/*
 * Receives loaded user info for an invite row and writes the user's short hospital name into the
 * describe text view of the holder given at bind time.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.util.UserInfoLoader;

class InviteUserInfoCallback implements UserInfoLoader.UserInfoListener {
    final InviteMessageAdapter outer;
    private final InviteMessageAdapter.InviteViewHolder holder;

    InviteUserInfoCallback(InviteMessageAdapter outer, InviteMessageAdapter.InviteViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onUserInfo(UserInfo user) {
        holder.describe.setText(user.get_shorthospital());
    }
}
