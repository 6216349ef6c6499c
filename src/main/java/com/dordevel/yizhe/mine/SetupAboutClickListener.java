/*
 * A click listener on the settings screen that opens the SettingAbout activity through an explicit
 * intent started from the held SetupBaseSettingActivity.
 */
package com.dordevel.yizhe.mine;

import android.content.Intent;
import android.view.View;

import com.dordevel.yizhe.easemob.chatui.activity.SettingAbout;

class SetupAboutClickListener implements View.OnClickListener{

	final SetupBaseSettingActivity activity;

	SetupAboutClickListener(final SetupBaseSettingActivity paramSetupBaseSettingActivity)
	{
		this.activity = paramSetupBaseSettingActivity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity, SettingAbout.class);
		this.activity.startActivity(intent);
	}

}
