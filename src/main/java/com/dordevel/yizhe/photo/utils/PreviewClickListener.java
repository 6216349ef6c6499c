/*
 * Opens the photo viewer at the clicked item. It finds the item's index in the adapter's static
 * currentItems by path equality and passes it, with the activity's directory and source type, to
 * PhotoViewManager.start.
 */
package com.dordevel.yizhe.photo.utils;

import android.view.View;

import com.dordevel.yizhe.photo.PhotoViewManager;

class PreviewClickListener implements View.OnClickListener{
	final FilePickerAdapter adapter;

	PreviewClickListener(FilePickerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		try{
			// indexOf gives -1 when no item with that path is in the list; any exception is
			// printed and the click is dropped.
			int pos = adapter.currentItems.indexOf(v.getTag());
			PhotoViewManager.start(adapter.activity,adapter.activity.getDirPath(),adapter.activity.getFromType(),pos,true);
		}catch(Exception ex){ex.printStackTrace();}
	}

}
