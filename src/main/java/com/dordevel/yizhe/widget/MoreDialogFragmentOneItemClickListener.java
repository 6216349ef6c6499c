/*
 * The clicked row's position is used directly as an index into dialog.items, so the rows and that
 * array must line up one to one. The dialog is dismissed before the listener is called.
 */
package com.dordevel.yizhe.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the action sheet: closes the sheet, then tells the listener which item was chosen.
 */
class MoreDialogFragmentOneItemClickListener implements AdapterView.OnItemClickListener {
	final MoreDialogFragmentOne dialog;

	MoreDialogFragmentOneItemClickListener(MoreDialogFragmentOne dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		dialog.listener.onItemSelected(position, dialog.items[position]);
	}
}
