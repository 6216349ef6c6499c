/*
 * Click handler in RecordFragment that opens PatientDataActivityold for the signed-in user,
 * passing that user's id from ProfileHolder as a string.
 */
package com.dordevel.yizhe.fragment;

import android.view.View;

import com.dordevel.yizhe.home.PatientDataActivityold;
import com.dordevel.yizhe.login.ProfileHolder;

class PatientDataClickListener implements View.OnClickListener {
	final RecordFragment fragment;

	PatientDataClickListener(RecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PatientDataActivityold.start(this.fragment.getActivity(),
				new StringBuilder(String.valueOf(ProfileHolder.getInstance()
						.getUserInfo().getUserId())).toString());
	}
}
