/*
 * Click handler that closes RecordFragment's messageDialog, which must exist by the time of the
 * click.
 */
package com.dordevel.yizhe.fragment;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

	final RecordFragment fragment;
	
	DialogDismissClickListener (RecordFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		fragment.messageDialog.dismiss();
	}
}
