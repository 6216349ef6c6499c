/*
 * A click listener that finishes the held SetupBaseSettingActivity on any click.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class SetupFinishListener implements View.OnClickListener{

	final SetupBaseSettingActivity activity;

	SetupFinishListener(final SetupBaseSettingActivity paramSetupBaseSettingActivity)
	{
		this.activity = paramSetupBaseSettingActivity;
	}

	@Override
	public void onClick(View arg0)
	{
		this.activity.finish();
	}

}
