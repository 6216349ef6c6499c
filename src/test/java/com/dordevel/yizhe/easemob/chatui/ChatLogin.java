/*
 * Signs a test user in at both the app server and the chat SDK in one call and returns the chat
 * user name, so the chat screens under test find a live session.
 */
package com.dordevel.yizhe.easemob.chatui;

import android.app.Activity;

import com.dordevel.yizhe.easemob.chatui.db.DatabaseHelper;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.login.auth.TokenManager;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import org.json.JSONObject;

/**
 * Test helper: the app's login at the server stand-in, kept as LoginResponseHandler and
 * LoginManager keep it (token, bare user "p"+uid, saved for the next start), then
 * the chat login as "p"+uid with the chat password, as EaseMobLoginCallback does; the chat user's
 * own database is opened afresh.
 */
public class ChatLogin {

	public static String login(Activity activity, String phone) throws Exception {
		JSONObject reply = StandInLogin.login(activity, phone);
		String uid = reply.getString("uid");
		// The real device id is stored with the login; CaseBookTest saves an empty one instead.
		UserProfile.saveLogin(uid, reply.getString("token"), reply.getString("rftoken"), reply.getString("tp"),
				reply.getString("pid"), reply.getString("hxpasswd"), CommonUtils2.getDeviceId(activity));
		// The chat user is the uid with a leading "p", so uid 42 gives p42.
		String chatUser = "p" + uid;
		UserInfo user = new UserInfo();
		user.uid = chatUser;
		user.set_hxpasswd(reply.getString("hxpasswd"));
		ProfileHolder.getInstance().setUserInfo(user);
		ProfileHolder.getInstance().setLoginFlag(true);
		TokenManager.save(activity);
		// The callbacks are empty, so nothing here waits for the chat login's outcome.
		EMChatManager.getInstance().login(chatUser, reply.getString("hxpasswd"), new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		DemoApplication.getInstance().setUserName(chatUser);
		// Comes after setUserName, so the next database access opens the new user's database
		// rather than one left open by an earlier test.
		DatabaseHelper.getInstance(activity).releaseDatabase();
		return chatUser;
	}
}
