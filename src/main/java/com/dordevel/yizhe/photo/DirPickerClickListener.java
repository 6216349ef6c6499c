/*
 * On click, asks the DirPickerActivity it was built with to close the picker through closePicker.
 */
package com.dordevel.yizhe.photo;

import android.view.View;

class DirPickerClickListener implements View.OnClickListener
{
	final DirPickerActivity activity;

	DirPickerClickListener( DirPickerActivity act )
	{
		activity = act;
	}

	@Override
	public void onClick( View target )
	{
		activity.closePicker();
	}
}
