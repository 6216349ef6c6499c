/*
 * Reloads the dynamics only once the activity holds a cachedModel; before that, a click shows a
 * no-records toast instead.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class DynamicsClickListener implements View.OnClickListener {
	DynamicsClickListener(DoctorDynamicsActivity activity) {
		super();
		this.activity=activity;
	}
	final DoctorDynamicsActivity activity;
	@Override
	public void onClick(View arg0) {
		if(activity.cachedModel!=null){
			activity.loadDynamics();
		}else{
			activity.showToast(0, "无记录");
			return;
		}
	}
}
