/*
 * Shows a SettingsFragment inside the activity_push_set layout. onCreate sets that layout, passes
 * this activity to com.g.a.f_2.c, then looks up or adds the fragment in fragment_container.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

public class PussSetActivity extends BaseActivity {

	private SettingsFragment settingsFragment;
	public boolean pushEnabled = false;

	/**
	 * The context is cast to Activity, so callers must pass an activity. Any other Context throws
	 * ClassCastException.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, PussSetActivity.class);
		((Activity) context).startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_set);
		com.g.a.f_2.c(this);

		settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// Hosts SettingsFragment in fragment_container; a recreated screen keeps the restored one.
		if (settingsFragment == null) {
			settingsFragment = new SettingsFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, settingsFragment).show(settingsFragment).commit();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	


}
