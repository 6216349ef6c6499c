/*
 * Click handler on a diagnosis item's delete control that asks for confirmation in an AlertDialog
 * before DeleteDiagnosisConfirmListener removes the item.
 */
package com.dordevel.yizhe.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.dordevel.yizhe.widget.DiagnosisItemView;

class DeleteDiagnosisClickListener implements View.OnClickListener {

	final DiagnosisFragment fragment;
	private final DiagnosisItemView widget;
	private final String text;
	
	DeleteDiagnosisClickListener (DiagnosisFragment fragment, DiagnosisItemView widget, String text){
		this.fragment = fragment;
		this.widget = widget;
		this.text = text;
	}


	@Override
	public void onClick(View v) {
		// The cancel button has no listener, so it only closes the prompt and nothing is removed.
		new AlertDialog.Builder(fragment.getActivity())
		.setMessage("确定删除此条诊断信息？")
		.setPositiveButton("确定", new DeleteDiagnosisConfirmListener(this, widget, text))
		.setNegativeButton("取消", null)
		.create()
		.show();
	}
}
