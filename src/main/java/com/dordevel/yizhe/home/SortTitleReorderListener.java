/*
 * Moves a title from oldIndex to newIndex in titles. Both branches insert at newIndex after the
 * removal, so [A,B,C] moved from 0 to 2 gives [B,C,A].
 */
package com.dordevel.yizhe.home;

import com.dordevel.yizhe.widget.draggrid.OnRearrangeListener;

class SortTitleReorderListener implements OnRearrangeListener {

	final SortTitleActivity activity;

	SortTitleReorderListener(SortTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRearrange(int oldIndex, int newIndex) {
		String word = activity.titles.remove(oldIndex);
		if (oldIndex < newIndex) {
			activity.titles.add(newIndex, word);
		} else {
			activity.titles.add(newIndex, word);
		}
	}

}
