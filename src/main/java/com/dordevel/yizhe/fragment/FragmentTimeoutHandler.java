/*
 * Handler for BaseFragment's loading timeout. Message 0, sent by FragmentTimeoutTask, cancels any
 * pending dismissTask and closes the loading dialog; other messages are ignored.
 */
package com.dordevel.yizhe.fragment;

import android.os.Handler;
import android.os.Message;

class FragmentTimeoutHandler extends Handler {

	final BaseFragment fragment;
	
	FragmentTimeoutHandler (BaseFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.handler.removeCallbacks(fragment.dismissTask);
			fragment.dismissLoadingDialog();

			break;
		default:
			break;
		}
	}
}
