/*
 * Click handler on UserInfoActivity that always sends a friend request for the stored username,
 * without checking the isFriend flag.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class RequestContactClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    private final String username;

    RequestContactClickListener(UserInfoActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onClick(View view) {
        activity.sendFriendRequest(username);
    }
}
