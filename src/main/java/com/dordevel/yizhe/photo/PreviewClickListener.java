/*
 * On click, shows a dialog when nothing is selected; otherwise opens PhotoViewManager on the
 * selection.
 */
package com.dordevel.yizhe.photo;

import android.app.AlertDialog;
import android.view.View;

import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

class PreviewClickListener implements View.OnClickListener
{
	final FilePhotoPickerActivity activity;

	PreviewClickListener( FilePhotoPickerActivity act )
	{
		activity = act;
	}

	@Override
	public void onClick( View target )
	{
		ArrayList<com.dordevel.yizhe.photo.utils.MediaItem> list = com.dordevel.yizhe.photo.utils.SelectGridAdapter.getSelectedItems();

		if ( list.size() < 1 )
		{
			new AlertDialog.Builder(activity)
					.setMessage(activity.getString(R.string.slideshow_select_pic_min_1))
					.setPositiveButton(activity.getString(R.string.slideshow_select_know), null)
					.show();
		}
		else
		{
			// Starts at page 0 with fromDir false, so the viewer pages only through the selected
			// items; dirPath and fromType come from the activity.
			PhotoViewManager.start(activity,  activity.dirPath, activity.fromType, 0, false);
		}
	}
}
