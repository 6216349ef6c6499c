/*
 * Finishes the picker activity with its RESULT_CONFIRM code and no result Intent when the view is
 * clicked.
 */
package com.dordevel.yizhe.photo;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{
	final FilePhotoPickerActivity activity;

	ConfirmClickListener( FilePhotoPickerActivity act )
	{
		activity = act;
	}

	@Override
	public void onClick( View target )
	{
		activity.setResult(FilePhotoPickerActivity.RESULT_CONFIRM, null);
		activity.finish();
	}
}
