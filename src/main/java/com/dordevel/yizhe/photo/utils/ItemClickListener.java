/*
 * Item click listener that FilePickerAdapter sets on its ListView. Its onItemClick is empty;
 * clicks are handled by the listeners set on each cell view.
 */
package com.dordevel.yizhe.photo.utils;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final FilePickerAdapter adapter;

	ItemClickListener(FilePickerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
