/*
 * A click listener that closes its ModifyPasswd activity by calling finish(), whichever view was
 * clicked.
 */
package com.dordevel.yizhe.mine;

import android.view.View;

class ModifyPasswdFinishListener implements View.OnClickListener{

	final ModifyPasswd activity;

	ModifyPasswdFinishListener(final ModifyPasswd paramModifyPasswd)
	{
		this.activity = paramModifyPasswd;
	}

	@Override
	public void onClick(View arg0)
	{
		this.activity.finish();
	}

}
