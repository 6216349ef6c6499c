/*
 * Posted to the UI thread when loading contacts after chat login fails; hides loading and logs the
 * user out with no callback.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;

class LogoutRunnable2 implements Runnable {
	final EaseMobLoginCallback callback;
	
	LogoutRunnable2(EaseMobLoginCallback callback){
		this.callback=callback;
	}
	
	@Override
	public void run() {
		callback.activity.tryDismissLoading();
        DemoApplication.getInstance().logout(null);
	}
	}
