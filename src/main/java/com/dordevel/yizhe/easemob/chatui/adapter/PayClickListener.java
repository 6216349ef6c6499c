/*
 * Handles a tap on a plan's buy button. It starts PayPageActivity for result with code 10000,
 * passing the doctor name, the doctor id and the clicked plan's type.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.dordevel.yizhe.easemob.chatui.activity.PayPageActivity;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;

class PayClickListener implements View.OnClickListener {
	final DoctorPriceAdapter parent;
	private final int position;

	PayClickListener(DoctorPriceAdapter parent, int position) {
		this.parent = parent;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
		// Creates an empty UserInfo when none is held, so that the buy flag written next has an
		// object to write to.
		if(ProfileHolder.getInstance().getUserInfo() == null) {
			ProfileHolder.getInstance().setInstance(new UserInfo());
		}
		ProfileHolder.getInstance().getUserInfo().buy = false;
		parent.activity.startActivityForResult(new Intent(parent.activity, PayPageActivity.class).putExtra("atm_name", parent.doctorName).putExtra("doctorid", parent.doctorId).putExtra("type", parent.prices.get(position).type), 10000);

	}
}
