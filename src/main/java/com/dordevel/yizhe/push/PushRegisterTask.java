/*
 * Registers push for the current user on a worker thread. When no uid is stored it passes an empty
 * uid, which PushRegistrar turns into an unregister.
 */
package com.dordevel.yizhe.push;

import android.content.Context;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.login.UserInfo;

class PushRegisterTask implements Runnable {

	@Override
	public void run() {
		Context context = DemoApplication.getInstance()
				.getApplicationContext();
		String uid = UserInfo.getCurUid(context);
		if (uid == null){
			uid ="";
		}
		PushRegistrar.registerPush(uid);
	}
}
