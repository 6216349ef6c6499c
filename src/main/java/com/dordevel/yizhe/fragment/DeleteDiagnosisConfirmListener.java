/*
 * Positive-button handler of the delete prompt. It reaches the fragment through the parent
 * listener, removes the item view from resultFlowLayout, drops its text from diagnosisResults and
 * refreshes resultAdapter.
 */
package com.dordevel.yizhe.fragment;

import android.content.DialogInterface;

import com.dordevel.yizhe.widget.DiagnosisItemView;

class DeleteDiagnosisConfirmListener implements android.content.DialogInterface.OnClickListener {

	final DeleteDiagnosisClickListener parent;
	private final DiagnosisItemView widget;
	private final String text;
	
	DeleteDiagnosisConfirmListener (DeleteDiagnosisClickListener parent, DiagnosisItemView widget, String text){
		this.parent = parent;
		this.widget = widget;
		this.text = text;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		parent.fragment.resultFlowLayout.removeView(widget);
		parent.fragment.diagnosisResults.remove(text);
		// The adapter is notified after the data change so that the rows it shows match
		// diagnosisResults.
		parent.fragment.resultAdapter.notifyDataSetChanged();
	}
}
