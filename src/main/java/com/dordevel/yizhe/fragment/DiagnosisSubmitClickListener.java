/*
 * Submit handler for free-text diagnoses. It trims the EditText contents and shows a long toast
 * asking for input when nothing is left; otherwise it adds the text to the fragment and clears the
 * field.
 */
package com.dordevel.yizhe.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class DiagnosisSubmitClickListener implements View.OnClickListener {

	final DiagnosisFragment fragment;
	private final EditText editText;

	DiagnosisSubmitClickListener (DiagnosisFragment fragment, EditText text){
		this.fragment = fragment;
		this.editText = text;
	}

	@Override
	public void onClick(View v) {
		String result = editText.getEditableText().toString().trim();
		// Whitespace-only input counts as empty because of the trim.
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(fragment.getActivity(), "请输入诊断内容", Toast.LENGTH_LONG).show();
		} else {
			fragment.addResult(result);
			editText.setText("");
		}
	}
}
