/*
 * Click listener that asks its owning PatientDataActivityold to show the photo menu with argument
 * 1.
 */
package com.dordevel.yizhe.home;

import android.view.View;

class PatientDataClickListener implements View.OnClickListener
{
	final PatientDataActivityold owner;

	PatientDataClickListener(PatientDataActivityold owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.showPhotoMenu(1);
	}
}
