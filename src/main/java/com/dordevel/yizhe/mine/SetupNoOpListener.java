/*
 * A click listener whose onClick is empty, so a view given it accepts clicks with no effect.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class SetupNoOpListener implements View.OnClickListener{

	final SetupBaseSettingActivity activity;

	SetupNoOpListener (final SetupBaseSettingActivity paramSetupBaseSettingActivity)
	{
		this.activity = paramSetupBaseSettingActivity;
	}

	@Override
	public void onClick(View arg0) {}

}
