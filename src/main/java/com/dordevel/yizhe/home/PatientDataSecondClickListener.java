/*
 * Click listener that calls showPhotoMenu(1) on its owning PatientDataActivityold, the same call
 * PatientDataClickListener makes.
 */
package com.dordevel.yizhe.home;

import android.view.View;

class PatientDataSecondClickListener implements View.OnClickListener
{
	final PatientDataActivityold owner;

	PatientDataSecondClickListener(PatientDataActivityold owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.showPhotoMenu(1);
	}
}
