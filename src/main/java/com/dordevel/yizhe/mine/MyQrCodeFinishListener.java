/*
 * A click listener holding a MyQrCodeActivity reference; any click it receives just finishes that
 * activity.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class MyQrCodeFinishListener implements View.OnClickListener{
	final  MyQrCodeActivity activity;

	MyQrCodeFinishListener(final MyQrCodeActivity paramMyQrCodeActivity)
	{
		this.activity = paramMyQrCodeActivity;
	}

	@Override
	public void onClick(View arg0)
	{
		this.activity.finish();
	}
}
