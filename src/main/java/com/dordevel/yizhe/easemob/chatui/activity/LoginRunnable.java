package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.chat.EMChatManager;
import com.dordevel.yizhe.login.ProfileHolder;

/**
 * Logs in to the chat server as the stored chat user (the uid LoginManager keeps is already "p"
 * followed by the account's uid), reporting to LoginCallback.
 */
class LoginRunnable implements Runnable{
    final ChatActivity activity;

    LoginRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(
                ProfileHolder.getInstance().getUserInfo().uid,// 当前登陆用户
                ProfileHolder.getInstance().getUserInfo().get_hxpasswd(), // 密码
                new LoginCallback(this));
    }
}
