/*
 * Handler that, for any message, calls alignMargins on the fragment's patientIcon and rightIcon,
 * on the looper of the thread that created it.
 */
package com.dordevel.yizhe.fragment;

import android.os.Handler;
import android.os.Message;

class DynamicStatesHandler extends Handler {

	final DynamicStatesFragment fragment;
	
	DynamicStatesHandler (DynamicStatesFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		fragment.alignMargins(fragment.patientIcon, fragment.rightIcon);
	}
}
