/*
 * Deletes the tapped title from the container view and from the titles list at the same position,
 * which keeps the two aligned.
 */
package com.dordevel.yizhe.home;

import android.view.View;
import android.widget.AdapterView;

class SortTitleItemClickListener implements AdapterView.OnItemClickListener {

	final SortTitleActivity activity;

	SortTitleItemClickListener(SortTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.titleContainer.removeViewAt(position);
		activity.titles.remove(position);

	}

}
