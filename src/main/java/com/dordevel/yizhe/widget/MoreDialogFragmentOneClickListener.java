/*
 * On click, dismisses the MoreDialogFragmentOne first and then calls onCancelled on its listener,
 * which must be non-null by then.
 */
package com.dordevel.yizhe.widget;

import android.view.View;

class MoreDialogFragmentOneClickListener implements android.view.View.OnClickListener {
	final MoreDialogFragmentOne dialog;
	
	MoreDialogFragmentOneClickListener(MoreDialogFragmentOne dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.listener.onCancelled();
	}

}
