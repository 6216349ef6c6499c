/*
 * Button on UserInfoActivity that opens a chat with the user when isFriend is true and otherwise
 * sends a friend request.
 */
package com.dordevel.yizhe.mine;

import android.content.Intent;
import android.view.View;

import com.dordevel.yizhe.easemob.chatui.activity.ChatActivity;

class ChatOrRequestClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    private final String username;

    ChatOrRequestClickListener(UserInfoActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onClick(View view) {
        if (activity.isFriend) {
            // ChatActivity receives the username under the "userId" extra key.
            activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("userId", username));
        } else {
            activity.sendFriendRequest(username);
        }
    }
}
