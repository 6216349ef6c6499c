/*
 * Row click handler that opens DoctorMessageActivity for the didList entry at the tapped position,
 * so didList must line up with the list rows.
 */
package com.dordevel.yizhe.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dordevel.yizhe.easemob.chatui.activity.DoctorMessageActivity;

class DynamicStateItemClickListener implements AdapterView.OnItemClickListener {

	final DynamicStatesFragment fragment;
	
	DynamicStateItemClickListener (DynamicStatesFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		DoctorMessageActivity.start(fragment.getActivity(), fragment.didList.get(arg2));
	}
}
