/*
 * Click handler that closes the hospital message screen by finishing it, whatever view was
 * clicked.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	final HospitalMessageActivity activity;
	
	FinishClickListener(HospitalMessageActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
