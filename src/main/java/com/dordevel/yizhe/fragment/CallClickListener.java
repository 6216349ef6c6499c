/*
 * Click handler for MineFragment's confirm dialog that calls the number typed in telNumberText and
 * then closes that dialog.
 */
package com.dordevel.yizhe.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener {

	final MineFragment fragment;
	
	CallClickListener (MineFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		// 直接拨打所填号码
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fragment.telNumberText.getText().toString()));
		// ACTION_CALL dials at once, so the app needs the call permission granted.
		fragment.startActivity(intent);
		fragment.confirmDialog.dismiss();
	}
}
