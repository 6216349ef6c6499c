/*
 * Opens CaseMessageActivity's photo viewer, passing the tapped position through unchanged.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.AdapterView;

class CaseMessageItemClickListener implements AdapterView.OnItemClickListener {

	final CaseMessageActivity activity;

	CaseMessageItemClickListener(CaseMessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.openPhotoViewer(arg2);
	}
}
