/*
 * Handles a tap on a doctor row using the fragment's askModel.docs, where a row maps to index
 * position - 1, so row 3 reads docs[2]. It records the tapped row on the fragment, then either
 * shows the experience banner or opens ChatActivity with the doctor's fields as extras.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class DoctorItemClickListener implements AdapterView.OnItemClickListener {
	DoctorItemClickListener(ContactlistFragment fragment) {
		super();
		this.fragment=fragment;
	}
	final ContactlistFragment fragment;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.askModel.docs.isEmpty()
				|| TextUtils.isEmpty((fragment.askModel.docs.get(position - 1).did) + ""))
			return;		
		// The row is stored before branching, so the fragment keeps it even when only the banner
		// is shown. The extras below read it back and get the same entry as position.
		fragment.selectedPosition = position;
		//如果已体验则弹出banner提示。
		
		if(fragment.askModel.docs.get(position-1).enable_experience==1 && fragment.askModel.docs.get(position-1).left_time==0)
		{
			fragment.bannerLayout.setVisibility(View.VISIBLE);
		}else{
			//进入chatActivity
			fragment.startActivity(new Intent(fragment.getActivity(), ChatActivity.class)
			.putExtra("enable_experience",(fragment.askModel.docs.get(fragment.selectedPosition-1).enable_experience)+"")
			.putExtra("left_time",(fragment.askModel.docs.get(fragment.selectedPosition-1).left_time)+"")
			.putExtra("userId", (fragment.askModel.docs.get(position-1).did)+"")
			.putExtra("isService",(fragment.askModel.docs.get(position-1).service)+"")
			.putExtra("name", fragment.askModel.docs.get(position-1).name)
			.putExtra("callstatus", (fragment.askModel.docs.get(position-1).callstatus)+""));
		}
	}
	
}
