/*
 * Stores the main activity passed to its constructor in a private field.
 */
package com.dordevel.yizhe.home;

import com.dordevel.yizhe.easemob.chatui.activity.MainActivity;

public class MainActivityHolder {
	private MainActivity activity;

	public MainActivityHolder(MainActivity activity) {
		this.activity = activity;
	}
}
