/*
 * Handles messages for ContactlistFragment on the looper of the thread that built it. Message 1
 * triggers loadAsk and every other code is ignored.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;

class ContactlistHandler extends Handler {
	ContactlistHandler(ContactlistFragment fragment) {
		super();
		this.fragment=fragment;
	}
	final ContactlistFragment fragment;
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				//加载ask接口
				fragment.loadAsk();
			// Case 1 has no break and runs into default, which only breaks, so nothing else
			// happens.
			default:
				break;
		}
	}
}
