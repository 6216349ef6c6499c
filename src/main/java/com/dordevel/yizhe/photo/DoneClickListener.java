/*
 * Handles the picker's done action. With no selected media it shows a dialog asking for at least
 * one picture. Otherwise it finishes the activity with RESULT_DONE and an empty Intent.
 */
package com.dordevel.yizhe.photo;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

class DoneClickListener implements View.OnClickListener
{
	final FilePhotoPickerActivity activity;

	DoneClickListener( FilePhotoPickerActivity act )
	{
		activity = act;
	}

	@Override
	public void onClick( View target )
	{
		ArrayList<com.dordevel.yizhe.photo.utils.MediaItem> list = com.dordevel.yizhe.photo.utils.SelectGridAdapter.getSelectedItems();

		// An empty selection keeps the activity open; the dialog's button has no listener, so it
		// only dismisses the dialog.
		if ( list.size() < 1 )
		{
			new AlertDialog.Builder(activity)
					.setMessage(activity.getString(R.string.slideshow_select_pic_min_1))
					.setPositiveButton(activity.getString(R.string.slideshow_select_know), null)
					.show();
		}
		else
		{
			Intent intent = new Intent();
			activity.setResult(FilePhotoPickerActivity.RESULT_DONE, intent);
			activity.finish();
			activity.finish();
		}
	}
}
