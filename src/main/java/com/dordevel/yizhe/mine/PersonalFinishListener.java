/*
 * A click listener bound to one PersonalActivity; every click calls finish() on it and ignores the
 * clicked view.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class PersonalFinishListener implements View.OnClickListener{
	
	final PersonalActivity activity;
	
	PersonalFinishListener(final PersonalActivity paramPersonalActivity)
	{
		this.activity = paramPersonalActivity;
	}
	
	@Override
	public void onClick(View arg0)
	{
	    this.activity.finish();
	     
	}
}
