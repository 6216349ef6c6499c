/*
 * A click listener that forwards each click to the settings activity's logout() method and passes
 * on no click details.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class SetupLogoutListener implements View.OnClickListener{

	final SetupBaseSettingActivity activity;

	SetupLogoutListener(final SetupBaseSettingActivity paramSetupBaseSettingActivity)
	{
		this.activity = paramSetupBaseSettingActivity;
	}

	@Override
	public void onClick(View arg0)
	{
		this.activity.logout();
	}

}
