/*
 * Opens upload dialog 1 when the tapped cell is one past the last upload item, or on any cell
 * while the item list is empty or null.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;
import android.widget.AdapterView;

class AddResultItemClickListener implements AdapterView.OnItemClickListener {
	final AddResultActivity activity;

	AddResultItemClickListener(AddResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.uploadItems != null) {
			// With 3 items, position 3 opens the dialog and positions 0 to 2 do nothing; with an
			// empty list any position opens it.
			if (position == activity.uploadItems.size() || activity.uploadItems.size() == 0) {
				activity.showUploadDialog(1);
			}
		} else {
			activity.showUploadDialog(1);

		}
	}
}
