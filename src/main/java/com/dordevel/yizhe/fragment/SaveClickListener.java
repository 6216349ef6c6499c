/*
 * Click handler that passes the clicked view to DiagnosisFragment.save.
 */
package com.dordevel.yizhe.fragment;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final DiagnosisFragment fragment;
	
	SaveClickListener (DiagnosisFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.save(v);
	}
}
