/*
 * Forwards the tapped row position, as given by the AdapterView, to
 * PickContactNoCheckboxActivity.selectContact, which decides what selecting that contact does.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.AdapterView;

class PickContactNoCheckboxItemClickListener implements AdapterView.OnItemClickListener {
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			activity.selectContact(position);
	}
	final PickContactNoCheckboxActivity activity;
	PickContactNoCheckboxItemClickListener(
			PickContactNoCheckboxActivity paramPickContactAllActivity) {
		this.activity = paramPickContactAllActivity;
	}
}
