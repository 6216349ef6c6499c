/*
 * Row click handler for the child list in DiagnosisDialogHelper's dialog. It reports the tapped
 * name together with the currently selected property tag, then closes the dialog.
 */
package com.dordevel.yizhe.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ChildItemClickListener implements AdapterView.OnItemClickListener {

	private final DiagnosisFragment.OnResultActionListener listener;
	private final Dialog dialog;
	private final DiagnosisDialogHelper.SelectableStringAdapter adapter;
	
	ChildItemClickListener (DiagnosisFragment.OnResultActionListener listener, DiagnosisDialogHelper.SelectableStringAdapter adapter, Dialog dialog){
		this.listener = listener;
		this.adapter = adapter;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The empty padding row added for one-child lists is skipped, and so is every click when
		// no listener is set; in both cases the dialog stays open.
		if(listener != null && adapter.getItem(position) != "") {
			listener.onResultAction(view, adapter.getItem(position), DiagnosisDialogHelper.selectedProperty);
			dialog.dismiss();
		}
	}
}
