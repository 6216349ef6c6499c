/*
 * Result listener that adds a picked diagnosis to DiagnosisFragment and refreshes resultAdapter.
 */
package com.dordevel.yizhe.fragment;

import android.text.TextUtils;
import android.view.View;

class DiagnosisResultSelectHandler implements DiagnosisFragment.OnResultActionListener {

	final DiagnosisFragment fragment;
	
	DiagnosisResultSelectHandler (DiagnosisFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onResultAction(View v, String result, String property) {
		
		// With result X and property Y, the stored text becomes "X (Y)"; a null or empty property
		// keeps result unchanged.
		if(!TextUtils.isEmpty(property)) {
			result = result + " (" + property + ")";
		}
		
		fragment.addResult(result);
		fragment.resultAdapter.notifyDataSetChanged();
	}

}
