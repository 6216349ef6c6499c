/*
 * A click listener that opens PussSetActivity through its static start method, with the held
 * settings activity as the starting context.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

import com.dordevel.yizhe.easemob.chatui.activity.PussSetActivity;

class SetupPussClickListener implements View.OnClickListener{

	final SetupBaseSettingActivity activity;

	SetupPussClickListener(final SetupBaseSettingActivity paramSetupBaseSettingActivity)
	{
		this.activity = paramSetupBaseSettingActivity;
	}

	@Override
	public void onClick(View arg0)
	{
		PussSetActivity.start(this.activity);
	}

}
