/*
 * Row click handler for DynamicStatesFragment that shows a short toast for any row; it opens
 * nothing and changes no state.
 */
package com.dordevel.yizhe.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class DynamicStateToastClickListener implements AdapterView.OnItemClickListener {

	final DynamicStatesFragment fragment;
	
	DynamicStateToastClickListener (DynamicStatesFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Toast.makeText(fragment.getActivity(), "what", Toast.LENGTH_SHORT).show();
	}
}
