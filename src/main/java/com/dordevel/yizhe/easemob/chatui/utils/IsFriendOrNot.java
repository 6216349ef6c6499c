/*
 * Builds a User, with only its user name set, for each contact name the chat service returns.
 */
package com.dordevel.yizhe.easemob.chatui.utils;

import android.content.Context;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.dordevel.yizhe.easemob.chatui.domain.User;

import java.util.ArrayList;

/**
 * 好友判断：当前聊天用户的好友列表，取自聊天服务。
 */
public class IsFriendOrNot {

	/**
	 * The current chat user's contacts; empty when the chat service cannot tell.
	 */
	public ArrayList<User> getContactList(Context context) {
		ArrayList<User> users = new ArrayList<User>();
		try {
			for (String username : EMContactManager.getInstance().getContactUserNames()) {
				User user = new User();
				user.setUsername(username);
				users.add(user);
			}
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		return users;
	}
}
