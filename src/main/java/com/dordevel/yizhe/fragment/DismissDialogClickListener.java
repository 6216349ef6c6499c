/*
 * Click handler that closes MineFragment's confirmDialog without calling, the counterpart of
 * CallClickListener.
 */
package com.dordevel.yizhe.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final MineFragment fragment;
	
	DismissDialogClickListener (MineFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		fragment.confirmDialog.dismiss();
	}

}
