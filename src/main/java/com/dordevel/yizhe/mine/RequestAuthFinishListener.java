/*
 * A click listener that finishes its RequestAuthenticationActivity on any click, with no check or
 * confirmation first.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class RequestAuthFinishListener implements View.OnClickListener{
	 
	final RequestAuthenticationActivity activity;
	 
	RequestAuthFinishListener(final RequestAuthenticationActivity paramRequestAuthenticationActivity)
	{
	this.activity = paramRequestAuthenticationActivity;
	}
  
	@Override
	public void onClick(View arg0)
	{
		
	this.activity.finish();
	}
}
