/*
 * On click, dismisses the dialog first and then calls onCancelled on its listener, which must be
 * non-null by then.
 */
package com.dordevel.yizhe.widget;

import android.view.View;

class MoreDialogFragmentClickListener implements android.view.View.OnClickListener {
	final MoreDialogFragment dialog;
	
	MoreDialogFragmentClickListener(MoreDialogFragment dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.listener.onCancelled();
	}

}
