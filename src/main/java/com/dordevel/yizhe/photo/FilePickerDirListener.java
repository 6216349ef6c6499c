/*
 * Receives the folder list from MediaLoader's callback and hides the activity's waiting bar. A
 * null or empty list shows the no-content mask; any other list goes to the activity's adapter.
 */
package com.dordevel.yizhe.photo;

import android.view.View;

import com.dordevel.yizhe.photo.utils.MediaLoader;
import com.dordevel.yizhe.photo.utils.MediaFolder;

import java.util.List;

class FilePickerDirListener implements MediaLoader.LoadCallback
{
	final FilePhotoPickerActivity activity;

	FilePickerDirListener( FilePhotoPickerActivity act )
	{
		activity = act;
	}

	@Override
	public void onFoldersLoaded( List<MediaFolder> dirVideoInfoList )
	{
		activity.hideWaitingBar();

		if ( dirVideoInfoList == null || dirVideoInfoList.size() == 0 )
		{
			activity.noContentMask.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.adapter.setFolders(dirVideoInfoList);
		}
	}
}
